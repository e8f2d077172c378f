package com.velrivel.android.consumer;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.velrivel.android.consumer.helper.AlertDialogs;
import com.velrivel.android.consumer.model.error.ResponseError;
import com.velrivel.android.consumer.utils.Theme;

import rx.Subscription;

/**
 * What every screen shares: the progress HUD, the error dialog and hiding the keyboard.
 */
public class BaseActivity extends AppCompatActivity {

    protected KProgressHUD hud;
    /** The request under way; it is given up when the screen goes. */
    protected Subscription subscriptionCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setCancellable(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscriptionCall != null) {
            subscriptionCall.unsubscribe();
        }
        Theme.hudDismiss(hud);
    }

    /** The toolbar in the store's colours, with an up arrow that closes the screen. */
    protected void setUpToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(Theme.primaryColor);
        toolbar.setTitleTextColor(Theme.whiteColor);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void handleAlertDialog(ResponseError error) {
        if (!isFinishing()) {
            AlertDialogs.simpleErrorDialog(this, error.getErrorMessage()).show();
        }
    }

    public void hideSoftKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
