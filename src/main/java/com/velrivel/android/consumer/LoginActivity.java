package com.velrivel.android.consumer;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.velrivel.android.consumer.api.services.VelrivelService;
import com.velrivel.android.consumer.api.services.VelrivelServiceSessions;
import com.velrivel.android.consumer.api.services.VelrivelServiceStores;
import com.velrivel.android.consumer.api.services.VelrivelServiceUsers;
import com.velrivel.android.consumer.utils.Params;
import com.velrivel.android.consumer.utils.Preferences;
import com.velrivel.android.consumer.utils.Theme;
import com.velrivel.android.consumer.utils.Validation;
import com.velrivel.android.consumer.utils.color.AssetColorDrawable;

/**
 * Signs in with email and password; the token, the user (Me) and the user's store are kept, then
 * the main screen opens.
 */
public class LoginActivity extends BaseActivity {

    EditText email;
    EditText password;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        email = findViewById(R.id.email);
        password = findViewById(R.id.password);
        Button login = findViewById(R.id.login);
        AssetColorDrawable.setButtonBackgroundDrawable(login, Theme.primaryColor, Theme.primaryDarkColor);
        login.setTextColor(Theme.whiteColor);
        login.setOnClickListener(v -> login());
        findViewById(R.id.forgot_password).setOnClickListener(v -> startActivity(new Intent(this, ForgotPasswordActivity.class)));
    }

    void login() {
        String required = " " + getString(R.string.is_required);
        // Both fields are checked, so that each empty one shows its error.
        if (Validation.isEmptyWithMsg(this, password, getString(R.string.lbl_password) + required)
                | Validation.isEmptyWithMsg(this, email, getString(R.string.lbl_email) + required)) {
            return;
        }
        hud.setLabel(getString(R.string.hud_signing_in));
        hud.show();
        Params<String, String> params = new Params<>(this);
        params.put("email", email.getText().toString().trim());
        params.put("password", password.getText().toString());
        subscriptionCall = VelrivelService.service(VelrivelServiceSessions.postSession(this, params)
                .doOnNext(session -> Preferences.setToken(this, session.getToken()))
                .flatMap(session -> VelrivelServiceUsers.getMe(this))
                .doOnNext(me -> Preferences.setUserMeSessions(this, me))
                .flatMap(me -> VelrivelServiceStores.getStore(this, me.getStoreId())), store -> {
            Theme.hudDismiss(hud);
            Preferences.setUserStore(this, store);
            Preferences.setGuestLogin(this, false);
            startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        }, e -> {
            Theme.hudDismiss(hud);
            handleAlertDialog(e);
        });
    }
}
