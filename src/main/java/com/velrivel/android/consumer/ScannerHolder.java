/*
 * Hosts the scanner screen. It sets up a tinted toolbar and takes an optional shopping-lists
 * parcel from the launching intent. On first creation it either adds the divided scanner fragment
 * at once or asks for the camera permission first. The permission result decides between the
 * scanner fragment and a no-results fragment that points the user to app settings. Whatever
 * shoppingLists holds when the activity finishes, possibly replaced through setShoppingLists, goes
 * back to the caller as the "lists" extra with RESULT_OK.
 */
package com.velrivel.android.consumer;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivel.android.consumer.api.services.VelrivelService;
import com.velrivel.android.consumer.fragments.noresults.NoResultsFragment;
import com.velrivel.android.consumer.fragments.other.DividedScannerFragment;
import com.velrivel.android.consumer.helper.AlertDialogs;
import com.velrivel.android.consumer.model.shopping.ShoppingLists;
import com.velrivel.android.consumer.utils.Theme;

public class ScannerHolder extends AppCompatActivity {

    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult. Results with any
     * other code are ignored there, except in the empty-result case.
     */
    private static final int PERMISSION_CAMERA_REQUEST_CODE = 2;
    @BindView(R.id.toolbar) Toolbar toolbar;

    private ActionBar actionBar = null;
    private ShoppingLists shoppingLists = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner_holder);
        // bind must run after setContentView, which creates the views, and before initToolbar,
        // which reads the bound toolbar field.
        ButterKnife.bind(this);
        initToolbar();

        // shoppingLists is taken only when the extra exists and is non-null; otherwise it
        // keeps its null default. It is read on recreation too, so the lists are not lost.
        if (getIntent() != null && getIntent().hasExtra("fragment.shopping.lists")
            && getIntent().getParcelableExtra("fragment.shopping.lists") != null) {
            shoppingLists = getIntent().getParcelableExtra("fragment.shopping.lists");
        }
        // On recreation the fragment manager restores the fragment added earlier, so nothing is
        // added again.
        if (savedInstanceState == null) {
            if (!VelrivelService.checkCameraPermission(this)) {
                showPermissionDialog();
            } else {
                setUpView();
            }
        }
    }

    /**
     * Adds rather than replaces into R.id.main, so each call stacks another scanner fragment on
     * whatever the container holds. It reads shoppingLists at call time, so the intent extra must
     * be read before this runs.
     */
    public void setUpView() {
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.main, DividedScannerFragment.newInstance(true, shoppingLists))
                .commit();
    }

    public void showPermissionDialog() {
        ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.CAMERA },
                PERMISSION_CAMERA_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        // Empty arrays are handled before the request code is checked, so an empty result for any
        // request code shows the no-results fragment.
        if (permissions == null || permissions.length == 0 || grantResults == null
            || (grantResults != null && grantResults.length == 0)) {
            noResultsView();
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An interrupted request delivers no results; the no-results view is already shown then
        if (requestCode == PERMISSION_CAMERA_REQUEST_CODE && grantResults != null && grantResults.length > 0) {
            // Only the first result is read, which matches the single camera permission requested
            // in showPermissionDialog.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setUpView();

            } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                AlertDialogs.showToast(this,
                        getResources().getString(R.string.permission_camera_needs_to_be_granted));
                noResultsView();
            } else {
                // The toast is skipped when the activity is already finishing, but the no-results
                // fragment is still added.
                if (!isFinishing())
                    AlertDialogs.showToast(this,
                            getResources().getString(R.string.permission_camera_needs_to_be_granted));
                noResultsView();
            }
        }
    }

    /**
     * Also adds rather than replaces into R.id.main. Its arguments are the fixed label "App
     * Settings", two strings from resources and a camera icon.
     */
    public void noResultsView() {
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.main, NoResultsFragment.newInstance("App Settings", getResources()
                        .getString(R.string.msg_camera_usage_denied), getResources()
                        .getString(R.string.msg_app_settings_permissions), R.mipmap.fp_icon_camera, null, true,
                        false)).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow set in initToolbar ends here. Closing goes through the overridden
            // finish(), which attaches the lists result.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_ph, menu);
        // Returning true makes the inflated menu appear.
        return true;
    }

    /**
     * Replaces the lists that finish() hands back. It does not change a scanner fragment already
     * created with the earlier value.
     */
    public void setShoppingLists(ShoppingLists shoppingLists) {
        this.shoppingLists = shoppingLists;
    }

    public void initToolbar() {
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Theme.navBarColor));
            // The cast expects the arrow resource to load as a bitmap drawable. The white SRC_ATOP
            // filter paints its opaque pixels white.
            BitmapDrawable upArrow =
                    (BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.mipmap.fp_icon_arrow_left,
                            null);
            upArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            actionBar.setHomeAsUpIndicator(upArrow);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Task descriptions exist only from API 21. This one sets no label and no icon, only white
        // as the primary color of the recents entry.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityManager.TaskDescription taskDesc =
                    new ActivityManager.TaskDescription(null, null, Color.WHITE);
            setTaskDescription(taskDesc);
        }
    }

    @Override public void finish() {
        Intent output = new Intent();
        // The extra is added even when shoppingLists is null, and the result is always RESULT_OK.
        // Callers therefore have to check the extra, not the result code.
        output.putExtra("lists", shoppingLists);
        setResult(RESULT_OK, output);
        super.finish();
    }
}
