/*
 * Builds a sign-up form from the stored store configuration, checks it, and sends the form to the
 * server as a new user, handing that call to signIn. onCreate reads the configuration into a field
 * once and adds views from it: a radio button per user title, a text field per custom attribute,
 * and the store card section. invalid() must pass before signUp builds its parameters, and signUp
 * reads the store picked in the storeSelection dialog. Social sign-up skips the form and sends the
 * account returned by the chosen provider instead.
 */
package com.velrivel.android.consumer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velrivel.android.consumer.api.services.VelrivelService;
import com.velrivel.android.consumer.api.services.VelrivelServiceStores;
import com.velrivel.android.consumer.api.services.VelrivelServiceUsers;
import com.velrivel.android.consumer.helper.AlertDialogs;
import com.velrivel.android.consumer.helper.DataHelper;
import com.velrivel.android.consumer.model.store.Store;
import com.velrivel.android.consumer.model.store.configuration.Configuration;
import com.velrivel.android.consumer.model.store.configuration.MobileUrl;
import com.velrivel.android.consumer.utils.Params;
import com.velrivel.android.consumer.utils.Preferences;
import com.velrivel.android.consumer.utils.Theme;
import com.velrivel.android.consumer.utils.Validation;
import com.velrivel.android.consumer.utils.color.AssetColorDrawable;
import com.velrivel.stub.signin.SocialSignIn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.ButterKnife;

/**
 * Creates an account from the form, or from the account a sign-in service vouches for, then signs
 * the user in. The configuration gives the titles, the custom attributes, the store card settings
 * and the links.
 */
public class SignUpActivity extends BaseActivity {

    Toolbar toolbar;
    TextView toolbar_title;
    Button signUp;
    ImageView logo;
    TextView name;
    TextView terms;
    TextView prePrivacy;
    TextView privacy;
    TextView sign_in;
    TextInputEditText storeSelection;
    TextInputEditText firstname;
    TextInputLayout input_layout_firstname;
    TextInputEditText lastname;
    TextInputLayout input_layout_lastname;
    TextInputEditText email;
    TextInputLayout input_layout_email;
    TextInputEditText password;
    TextInputLayout input_layout_password;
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
    TextInputEditText storeCard;
    TextInputLayout inputLayoutStoreCard;
    TextInputEditText storeCardPin;
    TextInputLayout l_store_card_pin;
    TextView cardInstructions;
    TextView cardCopy;
    LinearLayout l_request_new_card;
    CheckBox requestNewCard;
    LinearLayout layoutStoreCard;
    TextView storeId;
    TextView pass_instructions;
    LinearLayout l_user_custom_attributes;
    TextInputLayout l_store_selection;
    LinearLayout oauth_layout;
    Button signup_level_up;
    Button signupGoogle;
    Button signupFacebook;
    Button signupSmRetail;
    TextInputLayout inputLayoutReferralCode;
    TextView referralCode;
    RadioGroup userTitles;

    /**
     * Null when no configuration is stored. onCreate then reads from an empty JSON object, which
     * hides the terms and privacy links and the store card section.
     */
    private Configuration configuration;
    /**
     * Set only by the store dialog in storeSelection, so it stays null until a store is picked.
     */
    private Store selectedStore;
    /**
     * Keyed by each attribute's "id". Each layout's tag holds its attribute JSON, which invalid()
     * reads for "required" and signUp pairs with the typed text.
     */
    private final Map<String, TextInputLayout> customAttributes = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        ButterKnife.bind(this);
        setUpToolbar(R.string.sign_up_title);
        configuration = Preferences.getStoreConfiguration(this);
        // An empty object makes every has() check below fail, so the screen falls back to the
        // layout's defaults.
        JsonObject json = configuration == null ? new JsonObject() : configuration.getJson();
        AssetColorDrawable.setButtonBackgroundDrawable(signUp, Theme.primaryColor, Theme.primaryDarkColor);

        JsonObject logos = DataHelper.getLogos(configuration);
        // The logo replaces the text name only when a non-empty "3x" entry exists. Otherwise the
        // name comes from "name", if present.
        if (logos != null && logos.has("3x") && !DataHelper.isNullOrEmpty(logos.get("3x").getAsString())) {
            name.setVisibility(View.GONE);
            Glide.with(this).load(logos.get("3x").getAsString()).into(logo);
        } else if (json.has("name")) {
            name.setText(json.get("name").getAsString());
        }
        // A missing terms link also hides prePrivacy, and the next check does the same for a
        // missing privacy link. So prePrivacy shows only when both links are set.
        if (configuration == null || configuration.getMobileUrlByIdentifier("termsOfService") == null) {
            terms.setVisibility(View.GONE);
            prePrivacy.setVisibility(View.GONE);
        }
        if (configuration == null || configuration.getMobileUrlByIdentifier("privacyPolicy") == null) {
            prePrivacy.setVisibility(View.GONE);
            privacy.setVisibility(View.GONE);
        }
        if (json.has("password_instructions")) {
            pass_instructions.setText(json.get("password_instructions").getAsString());
        }
        if (json.has("user_titles")) {
            // Buttons are added in array order. signUp sends the text of whichever one is checked.
            for (JsonElement title : json.getAsJsonArray("user_titles")) {
                RadioButton button = new RadioButton(this);
                button.setText(title.getAsString());
                userTitles.addView(button);
            }
        }
        if (json.has("user_custom_attributes")) {
            for (JsonElement element : json.getAsJsonArray("user_custom_attributes")) {
                JsonObject attribute = element.getAsJsonObject();
                // The hint comes from "label". invalid() and signUp later reach the field through
                // getEditText on this layout.
                TextInputLayout layout = new TextInputLayout(this);
                layout.addView(new TextInputEditText(layout.getContext()));
                layout.setHint(attribute.get("label").getAsString());
                layout.setTag(attribute);
                l_user_custom_attributes.addView(layout);
                customAttributes.put(attribute.get("id").getAsString(), layout);
            }
        }
        JsonObject card = json.has("store_card") ? json.getAsJsonObject("store_card") : null;
        // Only a "store_card" object with "enabled" true shows the section. In that case
        // "instructions", "copy" and "store_card_number_hint" are read with no presence check.
        if (card == null || !card.get("enabled").getAsBoolean()) {
            layoutStoreCard.setVisibility(View.GONE);
        } else {
            cardInstructions.setText(card.get("instructions").getAsString());
            cardCopy.setText(card.get("copy").getAsString());
            inputLayoutStoreCard.setHint(card.get("store_card_number_hint").getAsString());
        }
        // Ticking the box hides the card number and PIN. invalid() then skips the number check,
        // and signUp leaves both values out.
        requestNewCard.setOnCheckedChangeListener((button, checked) -> {
            inputLayoutStoreCard.setVisibility(checked ? View.GONE : View.VISIBLE);
            l_store_card_pin.setVisibility(checked ? View.GONE : View.VISIBLE);
        });
    }

    /**
     * True when Validation.isEmptyWithMsg finds the field empty. It gets the layout and the label
     * so it can report on that field.
     */
    private boolean missing(TextInputLayout layout, EditText field, CharSequence label) {
        return Validation.isEmptyWithMsg(this, layout, field, label);
    }

    private boolean invalid() {
        // The non-short-circuit | makes every check run, so all empty fields are marked at once.
        // For example, with both first and last name empty, both layouts get a message, not only
        // the first.
        boolean invalid = missing(input_layout_firstname, firstname, getString(R.string.lbl_first_name))
                | missing(input_layout_lastname, lastname, getString(R.string.lbl_last_name))
                | missing(input_layout_email, email, getString(R.string.lbl_email))
                | missing(input_layout_password, password, getString(R.string.lbl_password))
                | missing(l_phone, phone, getString(R.string.lbl_phone))
                | missing(input_layout_address_1, address1, getString(R.string.lbl_address_1))
                | missing(input_layout_city, addressCity, getString(R.string.lbl_city))
                | missing(l_address_state, addressState, getString(R.string.lbl_state))
                | missing(input_layout_zip_code, addressZipCode, getString(R.string.lbl_postal_code))
                | missing(l_store_selection, storeSelection, getString(R.string.lbl_store));
        // Cleared here because the store card check below may not run this time. For example, an
        // old error would otherwise stay after the user ticks request new card.
        inputLayoutStoreCard.setError(null);
        if (layoutStoreCard.getVisibility() == View.VISIBLE && !requestNewCard.isChecked()) {
            invalid |= missing(inputLayoutStoreCard, storeCard, getString(R.string.store_card));
        }
        // Only attributes whose "required" is true are checked. The layout's hint, which is the
        // attribute label, names the field.
        for (TextInputLayout layout : customAttributes.values()) {
            JsonObject attribute = (JsonObject) layout.getTag();
            if (attribute.get("required").getAsBoolean()) {
                invalid |= missing(layout, layout.getEditText(), layout.getHint());
            }
        }
        // The email format and password length are checked only once every field is filled, so
        // these add at most one further error. For example, "a@b" fails the pattern.
        if (!invalid && !Patterns.EMAIL_ADDRESS.matcher(email.getText().toString().trim()).matches()) {
            input_layout_email.setError(getString(R.string.err_invalid_email));
            invalid = true;
        }
        // The length counts the password untrimmed, matching what signUp sends. " abc  " has 6
        // characters and passes.
        if (!invalid && password.getText().length() < 6) {
            input_layout_password.setError(getString(R.string.err_password_too_short));
            invalid = true;
        }
        return invalid;
    }

    /**
     * Most values are trimmed before sending. The password and state go as entered.
     */
    void signUp() {
        if (invalid()) {
            return;
        }
        Params<String, Object> params = new Params<>(this);
        params.put("first_name", firstname.getText().toString().trim());
        params.put("last_name", lastname.getText().toString().trim());
        params.put("email", email.getText().toString().trim());
        params.put("password", password.getText().toString());
        params.put("phone", phone.getText().toString().trim());
        params.put("address_1", address1.getText().toString().trim());
        params.put("address_2", address2.getText().toString().trim());
        params.put("city", addressCity.getText().toString().trim());
        params.put("state", addressState.getText().toString());
        params.put("region", addressRegion.getText().toString().trim());
        params.put("postal_code", addressZipCode.getText().toString().trim());
        // The store comes from the dialog in storeSelection. invalid() requires the storeSelection
        // field that the dialog fills.
        params.put("store_id", selectedStore.getId());
        params.put("request_new_card", requestNewCard.isChecked());
        // The card number and PIN go only when the user keeps an existing card rather than asking
        // for a new one.
        if (!requestNewCard.isChecked()) {
            params.put("store_card_number", storeCard.getText().toString().trim());
            params.put("store_card_pin", storeCardPin.getText().toString().trim());
        }
        params.put("referral_code", referralCode.getText().toString().trim());
        // With no title checked, the group reports -1, findViewById finds nothing, and "title" is
        // sent as null.
        View title = userTitles.findViewById(userTitles.getCheckedRadioButtonId());
        params.put("title", title == null ? null : ((RadioButton) title).getText().toString());
        // Every custom attribute is sent, required or not. An untouched field is sent as an empty
        // string.
        Map<String, String> attributes = new HashMap<>();
        for (Map.Entry<String, TextInputLayout> attribute : customAttributes.entrySet()) {
            attributes.put(attribute.getKey(), attribute.getValue().getEditText().getText().toString().trim());
        }
        params.put("custom_attributes", attributes);
        hud.setLabel(getString(R.string.hud_creating_account));
        // The create-user call goes to signIn, which BaseActivity provides, so sign-in follows the
        // account's creation.
        signIn(VelrivelServiceUsers.createUser(this, params));
    }

    void hideKeyboardOnLogoClick() {
        hideSoftKeyboard();
    }

    void showTerms() {
        openMobileUrl("termsOfService");
    }

    void showPrivacy() {
        openMobileUrl("privacyPolicy");
    }

    /** An internal link opens in the app, an external one in the browser. */
    private void openMobileUrl(String identifier) {
        MobileUrl mobileUrl = configuration == null ? null : configuration.getMobileUrlByIdentifier(identifier);
        // A missing configuration, a missing link or an empty URL all end in the same error
        // dialog.
        if (mobileUrl == null || DataHelper.isNullOrEmpty(mobileUrl.getUrl())) {
            AlertDialogs.simpleErrorDialog(this, getString(R.string.err_url_not_set)).show();
        } else if (mobileUrl.getIsExternal()) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mobileUrl.getUrl())));
        } else {
            // WebViewActivity reads these two extras for the page URL and the toolbar title.
            startActivity(new Intent(this, WebViewActivity.class).putExtra("webviewurl", mobileUrl.getUrl())
                    .putExtra("mobileurl.label", mobileUrl.getLabel()));
        }
    }

    void singIn() {
        startActivity(new Intent(this, LoginActivity.class));
        // Finishing keeps the back button from returning to this form after the login screen
        // opens.
        finish();
    }

    /** Lists the stores that can be chosen; the one picked becomes the user's store. */
    void storeSelection() {
        hud.show();
        // Both location arguments are null, so the store list is requested without a position.
        subscriptionCall = VelrivelService.service(VelrivelServiceStores.getStoresListByLoc(this, null, null), stores -> {
            Theme.hudDismiss(hud);
            // selectable and names grow in step. The dialog's index "which" therefore picks the
            // matching store: with stores A, B (not selectable) and C, names is [A, C], and index
            // 1 gives C.
            List<Store> selectable = new ArrayList<>();
            List<String> names = new ArrayList<>();
            for (Store store : stores.getItems()) {
                if (store.getIsSelectable()) {
                    selectable.add(store);
                    names.add(store.getName());
                }
            }
            new AlertDialog.Builder(this).setItems(names.toArray(new String[0]), (dialog, which) -> {
                selectedStore = selectable.get(which);
                storeSelection.setText(selectedStore.getName());
                storeId.setText(selectedStore.getId());
            }).show();
        }, this::failed);
    }

    void stateSelection() {
        pickState(addressState);
    }

    /**
     * Each social button passes a provider key to signUpWith, which sends it as "provider".
     */
    void signupGoogle() {
        signUpWith("google");
    }

    void signupFacebook() {
        signUpWith("facebook");
    }

    void signupLevelUp() {
        signUpWith("level_up");
    }

    void signinSmRetail() {
        signUpWith("sm_retail");
    }

    /** Signs up, or in, the account the service vouches for; a cancelled sign-in leaves the form. */
    private void signUpWith(String provider) {
        SocialSignIn.signIn(provider, account -> {
            if (account == null) {
                return;
            }
            Params<String, Object> params = new Params<>(this);
            params.put("provider", provider);
            params.put("provider_token", account.token);
            params.put("email", account.email);
            params.put("first_name", account.firstName);
            params.put("last_name", account.lastName);
            // Unlike the form, a social sign-up goes ahead without a store and then sends null.
            params.put("store_id", selectedStore == null ? null : selectedStore.getId());
            signIn(VelrivelServiceUsers.createUser(this, params));
        });
    }
}
