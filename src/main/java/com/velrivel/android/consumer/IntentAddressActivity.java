package com.velrivel.android.consumer;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.velrivel.android.consumer.api.services.VelrivelService;
import com.velrivel.android.consumer.api.services.VelrivelServiceStores;
import com.velrivel.android.consumer.model.store.Store;
import com.velrivel.android.consumer.utils.Params;
import com.velrivel.android.consumer.utils.Preferences;
import com.velrivel.android.consumer.utils.Theme;
import com.velrivel.android.consumer.utils.Validation;
import com.velrivel.android.consumer.utils.color.AssetColorDrawable;

/**
 * The address to deliver or ship to ("order.fulfillment_type_id"): the API tells which store
 * serves it; the address and that store are kept and the main screen opens.
 */
public class IntentAddressActivity extends BaseActivity {

    private EditText address1;
    private EditText address2;
    private EditText city;
    private EditText postalCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intent_address);
        address1 = findViewById(R.id.address_1);
        address2 = findViewById(R.id.address_2);
        city = findViewById(R.id.city);
        postalCode = findViewById(R.id.postal_code);
        Button submit = findViewById(R.id.submit);
        AssetColorDrawable.setButtonBackgroundDrawable(submit, Theme.primaryColor, Theme.primaryDarkColor);
        submit.setTextColor(Theme.whiteColor);
        submit.setOnClickListener(v -> submit());
    }

    void submit() {
        String required = " " + getString(R.string.is_required);
        if (Validation.isEmptyWithMsg(this, postalCode, getString(R.string.lbl_postal_code) + required)
                | Validation.isEmptyWithMsg(this, city, getString(R.string.lbl_city) + required)
                | Validation.isEmptyWithMsg(this, address1, getString(R.string.lbl_address_1) + required)) {
            return;
        }
        Params<String, String> params = new Params<>(this);
        params.put("address_1", address1.getText().toString().trim());
        params.put("address_2", address2.getText().toString().trim());
        params.put("city", city.getText().toString().trim());
        params.put("postal_code", postalCode.getText().toString().trim());
        params.put("fulfillment_type_id", getIntent().getStringExtra("order.fulfillment_type_id"));
        hud.show();
        subscriptionCall = VelrivelService.service(VelrivelServiceStores.checkAddress(this, params), result -> {
            Theme.hudDismiss(hud);
            Store store = VelrivelService.gson.fromJson(result.get("store"), Store.class);
            Preferences.setUserStore(this, store);
            Preferences.setGuestSelectedStore(this, store);
            Preferences.setDeliveryAddress(this, result.getAsJsonObject("address"));
            startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        }, this::failed);
    }
}
