package com.velrivel.android.consumer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.velrivel.android.consumer.api.services.VelrivelService;
import com.velrivel.android.consumer.api.services.VelrivelServiceStores;
import com.velrivel.android.consumer.api.services.VelrivelServiceUsers;
import com.velrivel.android.consumer.helper.AlertDialogs;
import com.velrivel.android.consumer.model.error.ResponseError;
import com.velrivel.android.consumer.model.session.Session;
import com.velrivel.android.consumer.utils.Preferences;
import com.velrivel.android.consumer.utils.Theme;

import rx.Observable;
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

    /** The same, titled in its own "toolbar_title" view. */
    protected void setUpToolbar(int title) {
        setUpToolbar();
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.toolbar_title)).setText(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** A request failed: the HUD goes and the API's message shows. */
    protected void failed(ResponseError error) {
        Theme.hudDismiss(hud);
        handleAlertDialog(error);
    }

    /**
     * Signs in with the session the API opened for a user: keeps its token, the user (Me) and the
     * user's store, then opens the main screen.
     */
    protected void signIn(Observable<Session> session) {
        hud.show();
        subscriptionCall = VelrivelService.service(session
                .doOnNext(opened -> Preferences.setToken(this, opened.getToken()))
                .flatMap(opened -> VelrivelServiceUsers.getMe(this))
                .flatMap(me -> VelrivelServiceStores.getStore(this, me.getStoreId())), store -> {
            Theme.hudDismiss(hud);
            Preferences.setUserStore(this, store);
            Preferences.setGuestLogin(this, false);
            startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        }, this::failed);
    }

    /** Lists the API's states; the one picked is written into the field. */
    protected void pickState(EditText field) {
        hud.show();
        subscriptionCall = VelrivelService.service(VelrivelServiceUsers.getStates(this), states -> {
            Theme.hudDismiss(hud);
            String[] names = new String[states.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = states.get(i).getAsJsonObject().get("name").getAsString();
            }
            new AlertDialog.Builder(this).setItems(names, (dialog, which) -> field.setText(names[which])).show();
        }, this::failed);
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
