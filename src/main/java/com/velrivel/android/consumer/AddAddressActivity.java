/*
 * Checks the four required fields, sends the form as one string map through
 * VelrivelServiceUsers.addAddress, and closes with RESULT_OK once the API answers. A failed
 * request goes to BaseActivity.failed, which hides the HUD and shows the API's message. The state
 * field can be filled from the API's list of states through BaseActivity.pickState.
 */
package com.velrivel.android.consumer;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.velrivel.android.consumer.api.services.VelrivelService;
import com.velrivel.android.consumer.api.services.VelrivelServiceUsers;
import com.velrivel.android.consumer.utils.Params;
import com.velrivel.android.consumer.utils.Theme;
import com.velrivel.android.consumer.utils.Validation;
import com.velrivel.android.consumer.utils.color.AssetColorDrawable;

import butterknife.ButterKnife;

/**
 * Adds an address to the signed-in user and returns RESULT_OK.
 */
public class AddAddressActivity extends BaseActivity {

    /**
     * Form views. Each required input is paired with the TextInputLayout that missing() hands to
     * Validation.isEmptyWithMsg together with the field.
     */
    Toolbar toolbar;
    TextView toolbar_title;
    Button save;
    LinearLayout l_address;
    TextInputEditText address1;
    TextInputLayout input_layout_address_1;
    TextInputEditText address2;
    TextInputLayout input_layout_address_2;
    TextInputEditText addressCity;
    TextInputLayout input_layout_city;
    TextInputEditText addressState;
    TextInputEditText addressRegion;
    TextInputEditText addressZipCode;
    TextInputLayout input_layout_zip_code;
    TextInputLayout l_address_state;
    TextInputLayout l_address_region;
    TextInputLayout l_phone;
    TextInputEditText phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        ButterKnife.bind(this);
        setUpToolbar(R.string.add_address_title);
        AssetColorDrawable.setButtonBackgroundDrawable(save, Theme.primaryColor, Theme.primaryDarkColor);
    }

    /**
     * True when Validation.isEmptyWithMsg reports the field empty. The label resource is turned
     * into text here so the check gets a readable field name.
     */
    private boolean missing(TextInputLayout layout, TextInputEditText field, int label) {
        return Validation.isEmptyWithMsg(this, layout, field, getString(label));
    }

    void saveAddress() {
        // The non-short-circuit | runs all four checks, so every empty required field is flagged
        // in one tap instead of only the first.
        if (missing(input_layout_address_1, address1, R.string.lbl_address_1)
                | missing(input_layout_city, addressCity, R.string.lbl_city)
                | missing(l_address_state, addressState, R.string.lbl_state)
                | missing(input_layout_zip_code, addressZipCode, R.string.lbl_postal_code)) {
            return;
        }
        // The optional fields (address 2, region, phone) are sent even when blank, as empty
        // strings after trimming.
        Params<String, String> params = new Params<>(this);
        params.put("address_1", address1.getText().toString().trim());
        params.put("address_2", address2.getText().toString().trim());
        params.put("city", addressCity.getText().toString().trim());
        params.put("state", addressState.getText().toString());
        params.put("region", addressRegion.getText().toString().trim());
        params.put("postal_code", addressZipCode.getText().toString().trim());
        params.put("phone", phone.getText().toString().trim());
        // The HUD stays up until the answer; on an error BaseActivity.failed dismisses it.
        hud.setLabel(getString(R.string.hud_saving_address));
        hud.show();
        // The request is kept in subscriptionCall so BaseActivity.onDestroy unsubscribes it if the
        // screen closes first.
        subscriptionCall = VelrivelService.service(VelrivelServiceUsers.addAddress(this, params), address -> {
            Theme.hudDismiss(hud);
            setResult(RESULT_OK);
            finish();
        }, this::failed);
    }

    /**
     * pickState loads the API's states and writes the chosen name into addressState.
     */
    void stateSelection() {
        pickState(addressState);
    }
}
