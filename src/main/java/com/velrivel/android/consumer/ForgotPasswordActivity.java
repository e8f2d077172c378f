/*
 * Screen where a user enters an email address to request a password reset. onCreate shows a
 * progress overlay, then themes the screen from a store configuration that it takes from
 * preferences or, when none is saved, fetches from the stores service and saves; the overlay is
 * hidden at the end of prepareViewTheme. submit checks that the email is filled in, shows the
 * inherited hud and sends the address with the shared request params; on success it opens
 * ResetPasswordActivity, and on failure the error goes to handleAlertDialog. A single subscription
 * field holds whichever request is current, and onDestroy cancels it, dismisses the hud and
 * releases the view bindings.
 */
package com.velrivel.android.consumer;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.velrivel.android.consumer.api.services.VelrivelService;
import com.velrivel.android.consumer.api.services.VelrivelServiceStores;
import com.velrivel.android.consumer.api.services.VelrivelServiceUsers;
import com.velrivel.android.consumer.api.utils.AppProperties;
import com.velrivel.android.consumer.helper.DataHelper;
import com.velrivel.android.consumer.model.store.configuration.Configuration;
import com.velrivel.android.consumer.model.subapps.SubApp;
import com.velrivel.android.consumer.utils.Params;
import com.velrivel.android.consumer.utils.Preferences;
import com.velrivel.android.consumer.utils.Theme;
import com.velrivel.android.consumer.utils.Validation;
import com.velrivel.android.consumer.utils.ViewTheme;
import com.velrivel.android.consumer.utils.color.AssetColorDrawable;
import com.google.gson.JsonObject;

import java.util.HashMap;

import rx.Subscription;

public class ForgotPasswordActivity extends BaseActivity implements ViewTheme {

    Unbinder unbinder;

    @BindView(R.id.l_progressBar)
    LinearLayout l_progressBar;
    @BindView(R.id.dismiss)
    ImageView dismiss;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.email)
    EditText email;
    @BindView(R.id.submit)
    Button submit;

    /**
     * Holds the one request in flight, either the configuration fetch or a reset request; it is
     * cancelled before being replaced.
     */
    private Subscription subscriptionCall;
    private Configuration storeConfiguration;
    private SubApp subApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        // Binding must come after setContentView, because the views are looked up in the window's
        // decor view.
        unbinder = ButterKnife.bind(this);

        this.l_progressBar.setVisibility(View.VISIBLE);
        storeConfiguration = Preferences.getStoreConfiguration(this);
        if (storeConfiguration != null) {
            setUpView();
        } else {
            String app_id = AppProperties.assetKey(this);
            // Without a saved configuration one is fetched, using the selected sub-app's asset key
            // when a store selector is required and the app's own asset key otherwise; the result
            // is saved to preferences before the view is themed.
            subscriptionCall = VelrivelService.service(VelrivelServiceStores.getConfiguration(this, (AppProperties.storeSelectorRequired(this) ? Preferences.getSelectedSubApp(this).getAssetKey() : app_id), Preferences.getToken(this)), configuration -> {
                Preferences.setStoreConfiguration(this, configuration);
                storeConfiguration = configuration;
                setUpView();
            }, e -> handleAlertDialog(e));
        }
    }

    /**
     * Order matters: the colors are updated from the configuration before prepareViewTheme reads
     * Theme.primaryColor and Theme.primaryDarkColor.
     */
    public void setUpView() {
        Theme.updateApplicationColors(storeConfiguration);
        prepareViewTheme();
    }

    @Override
    public void onStart() {
        super.onStart();

        Preferences.logFacebookEvent(this, "Android Customer App - Forgot Password");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void prepareViewTheme() {
        // On API 23 and up the email field's icons are tinted with the theme color; on older
        // versions they are removed instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            email.setCompoundDrawableTintList(ColorStateList.valueOf(Theme.primaryColor));
        } else {
            email.setCompoundDrawables(null, null, null, null);
        }

        // Update the app header in the Recent Activities menu
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setTaskDescription(new ActivityManager.TaskDescription(null, null, Color.WHITE));
        }

        // On API 23 and up the status bar is made light on white; translucent status is cleared
        // and system bar backgrounds are enabled so that setStatusBarColor takes effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View contentView = findViewById(android.R.id.content);
            if (contentView != null) {
                contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.WHITE);
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AssetColorDrawable.setButtonBackgroundDrawable(submit, Theme.primaryColor, Theme.primaryDarkColor);
        } else {
            submit.setBackgroundColor(Theme.primaryColor);
        }

        // The logo is loaded from the configuration when the layout supplies no drawable, and
        // always when a store selector is required.
        if (logo.getDrawable() == null || AppProperties.storeSelectorRequired(this)) {
            JsonObject logos = DataHelper.getLogos(storeConfiguration);
            // Without a non-empty "3x" logo URL the image is hidden and the name text is shown
            // instead, filled with the selected sub-app's name when it has one.
            if (logos == null || !logos.has("3x") || DataHelper.isNullOrEmpty(logos.get("3x").getAsString())) {
                logo.setVisibility(View.GONE);
                name.setVisibility(View.VISIBLE);

                subApp = Preferences.getSelectedSubApp(this);
                if (subApp != null && !DataHelper.isNullOrEmpty(subApp.getName())) {
                    name.setText(subApp.getName());
                }
            } else {
                // Glide is not started for an activity that is finishing, since its load could
                // complete after the screen is gone.
                if (!isFinishing()) {
                    Glide.with(this).load(logos.get("3x").getAsString()).into(logo);
                }
            }
        }

        // Hides the overlay shown in onCreate, ending the loading state once theming is done.
        l_progressBar.setVisibility(View.GONE);
    }

    @OnClick(R.id.submit)
    public void submit() {
        // An empty email shows the "is required" message through Validation and returns before any
        // request is made.
        if (Validation.isEmptyWithMsg(this, email, getResources().getString(R.string.lbl_email) + " " + getResources().getString(R.string.is_required))) {
            return;
        }

        hud.setLabel(getResources().getString(R.string.hud_requesting_reset));
        hud.show();

        HashMap<String, Object> params = new Params(this);
        params.put("email", email.getText().toString());

        // Cancelling the previous subscription drops an earlier configuration fetch or reset
        // request, so its callback cannot run after this one starts.
        if (subscriptionCall != null) {
            subscriptionCall.unsubscribe();
        }
        // The reset request goes through the users service; on success the hud is dismissed and
        // ResetPasswordActivity is opened while this screen stays on the back stack.
        subscriptionCall = VelrivelService.service(VelrivelServiceUsers.putForgotPassword(this, params), responseBody -> {
            hud.dismiss();
            startActivity(new Intent(this, ResetPasswordActivity.class));
        }, e -> {
            Theme.hudDismiss(hud);
            handleAlertDialog(e);
        });
    }

    @OnClick({R.id.dismiss, R.id.l_dismiss})
    public void dismiss() {
        // The close icon and the layout around it both end up here, returning RESULT_CANCELED with
        // the original intent.
        setResult(RESULT_CANCELED, getIntent());
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unsubscribing keeps late callbacks from touching views after unbind has nulled them.
        if (subscriptionCall != null) {
            subscriptionCall.unsubscribe();
        }
        Theme.hudDismiss(hud);
        unbinder.unbind();
    }
}
