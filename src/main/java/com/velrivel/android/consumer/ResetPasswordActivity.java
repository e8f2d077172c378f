package com.velrivel.android.consumer;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.velrivel.android.consumer.api.services.VelrivelService;
import com.velrivel.android.consumer.api.services.VelrivelServiceUsers;
import com.velrivel.android.consumer.helper.AlertDialogs;
import com.velrivel.android.consumer.utils.Params;
import com.velrivel.android.consumer.utils.Theme;
import com.velrivel.android.consumer.utils.Validation;
import com.velrivel.android.consumer.utils.color.AssetColorDrawable;

import java.util.HashMap;

/**
 * Takes the reset code that the API sent and a new password, and sends both to the API; then the
 * user signs in again.
 */
public class ResetPasswordActivity extends BaseActivity {

    private EditText code;
    private EditText password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        code = findViewById(R.id.reset_code);
        password = findViewById(R.id.password);
        Button submit = findViewById(R.id.submit);
        AssetColorDrawable.setButtonBackgroundDrawable(submit, Theme.primaryColor, Theme.primaryDarkColor);
        submit.setOnClickListener(v -> submit());
    }

    void submit() {
        String required = " " + getString(R.string.is_required);
        if (Validation.isEmptyWithMsg(this, code, getString(R.string.lbl_reset_code) + required)
                || Validation.isEmptyWithMsg(this, password, getString(R.string.lbl_new_password) + required)) {
            return;
        }
        hud.setLabel(getString(R.string.hud_changing_password));
        hud.show();

        HashMap<String, Object> params = new Params<>(this);
        params.put("code", code.getText().toString().trim());
        params.put("password", password.getText().toString());
        subscriptionCall = VelrivelService.service(VelrivelServiceUsers.putResetPassword(this, params), response -> {
            Theme.hudDismiss(hud);
            AlertDialogs.showToast(this, getString(R.string.msg_password_changed));
            startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            finish();
        }, this::failed);
    }
}
