package com.velrivel.android.consumer;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.velrivel.android.consumer.api.services.VelrivelServiceSessions;
import com.velrivel.android.consumer.utils.Params;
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
        Params<String, String> params = new Params<>(this);
        params.put("email", email.getText().toString().trim());
        params.put("password", password.getText().toString());
        signIn(VelrivelServiceSessions.postSession(this, params));
    }
}
