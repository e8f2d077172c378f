/*
 * Shows only the form for the section named by the intent, fills it from the cached Me and the
 * stored configuration, and on save validates that section, sends its fields as an update request
 * and caches the returned Me. onCreate must run first, because it sets section, which both show
 * and saveSettingsUpdate read. customAttribute is shared by onCreate, the value picker and the
 * save path, so all three work on the same attribute.
 */
package com.velrivel.android.consumer;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velrivel.android.consumer.api.services.VelrivelService;
import com.velrivel.android.consumer.api.services.VelrivelServiceUsers;
import com.velrivel.android.consumer.model.store.configuration.Configuration;
import com.velrivel.android.consumer.model.user.me.Me;
import com.velrivel.android.consumer.utils.Params;
import com.velrivel.android.consumer.utils.Preferences;
import com.velrivel.android.consumer.utils.Theme;
import com.velrivel.android.consumer.utils.Validation;

import java.util.HashMap;
import java.util.Map;

import butterknife.ButterKnife;

/**
 * Edits one section ("section") of the signed-in user: "details", "email", "password",
 * "mailing_list" or "custom_attribute". Saved, Me is kept and the result is RESULT_OK.
 */
public class EditUserSettingsActivity extends BaseActivity {

    Toolbar toolbar;
    TextView toolbar_title;
    Button save;
    EditText firstName;
    TextInputLayout il_first_name;
    EditText lastName;
    TextInputLayout il_last_name;
    EditText email;
    EditText reenterEmail;
    TextInputLayout il_email;
    TextInputLayout il_re_enter_email;
    EditText oldPassword;
    TextInputLayout il_old_password;
    EditText newPassword;
    TextInputLayout il_new_password;
    EditText reenterPassword;
    TextInputLayout il_re_enter_password;
    LinearLayout layout_mailing_list_edit;
    TextView mailing_list_edit_copy;
    TextView customAttributeSelector;

    /**
     * Set once in onCreate from the "section" extra; when it is null, every section view is
     * hidden, since show compares the literal with equals.
     */
    private String section;

    /** The first of the configuration's custom attributes that offers values, or null. */
    public static JsonObject customAttribute(Context context) {
        Configuration configuration = Preferences.getStoreConfiguration(context);
        if (configuration != null && configuration.getJson().has("user_custom_attributes")) {
            for (JsonElement attribute : configuration.getJson().getAsJsonArray("user_custom_attributes")) {
                // Attributes are scanned in array order, so with [A with an empty values array, B
                // with two values], B is returned.
                if (attribute.getAsJsonObject().getAsJsonArray("values").size() > 0) {
                    return attribute.getAsJsonObject();
                }
            }
        }
        // Reached when there is no configuration, no "user_custom_attributes" key, or no attribute
        // with any values.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_settings);
        ButterKnife.bind(this);
        setUpToolbar(R.string.edit_settings_title);
        section = getIntent().getStringExtra("section");
        Me me = Preferences.getUserMeSessions(this);
        // Each call shows its views only when its name equals section and hides them otherwise, so
        // at most one group is visible.
        show("details", il_first_name, il_last_name);
        show("email", il_email, il_re_enter_email);
        show("password", il_old_password, il_new_password, il_re_enter_password);
        show("mailing_list", layout_mailing_list_edit);
        show("custom_attribute", customAttributeSelector);
        // All three fields are filled whatever the section, so an untouched field still holds the
        // user's current value.
        firstName.setText(me.getFirstName());
        lastName.setText(me.getLastName());
        email.setText(me.getEmail());
        JsonObject configuration = Preferences.getStoreConfiguration(this).getJson();
        // The copy text is replaced only when the configuration has "mailing_list_copy"; otherwise
        // the layout's own text stays.
        if (configuration.has("mailing_list_copy")) {
            mailing_list_edit_copy.setText(configuration.get("mailing_list_copy").getAsString());
        }
        ((CheckBox) findViewById(R.id.mailing_list_opt_in)).setChecked(me.getMailingList());
        JsonObject attribute = customAttribute(this);
        // The selector starts with the user's stored value for that attribute, looked up by the
        // attribute's "id"; it is skipped when either the attribute or the user's map is absent.
        if (attribute != null && me.getCustomAttributes() != null) {
            customAttributeSelector.setText(me.getCustomAttributes().get(attribute.get("id").getAsString()));
        }
    }

    private void show(String shown, View... views) {
        for (View view : views) {
            view.setVisibility(shown.equals(section) ? View.VISIBLE : View.GONE);
        }
    }

    /** One of the attribute's values. */
    void customAttributeSelection() {
        JsonObject attribute = customAttribute(this);
        // The values are turned into a String[] with the shared Gson, so dialog item i maps to
        // values[i]. A pick only changes the selector text and is sent later by
        // saveSettingsUpdate.
        String[] values = VelrivelService.gson.fromJson(attribute.get("values"), String[].class);
        new AlertDialog.Builder(this).setTitle(attribute.get("label").getAsString())
                .setItems(values, (dialog, which) -> customAttributeSelector.setText(values[which])).show();
    }

    private boolean missing(TextInputLayout layout, EditText field, int label) {
        // Returns true when the field is empty; the label's text goes to Validation together with
        // the layout that shows the error.
        return Validation.isEmptyWithMsg(this, layout, field, getString(label));
    }

    private boolean differs(TextInputLayout layout, EditText field, EditText repeat, int message) {
        boolean differs = !field.getText().toString().equals(repeat.getText().toString());
        // A match clears the error, so an earlier mismatch message does not linger.
        layout.setError(differs ? getString(message) : null);
        return differs;
    }

    void saveSettingsUpdate() {
        Params<String, Object> params = new Params<>(this);
        switch (section) {
            case "details":
                // The single | runs both checks, so two empty fields are both marked at once
                // instead of stopping at the first.
                if (missing(il_first_name, firstName, R.string.lbl_first_name) | missing(il_last_name, lastName, R.string.lbl_last_name)) {
                    return;
                }
                params.put("first_name", firstName.getText().toString().trim());
                params.put("last_name", lastName.getText().toString().trim());
                break;
            case "email":
                // With ||, the confirmation is compared only when the email is not empty.
                if (missing(il_email, email, R.string.lbl_email) || differs(il_re_enter_email, email, reenterEmail, R.string.err_emails_differ)) {
                    return;
                }
                params.put("email", email.getText().toString().trim());
                break;
            case "password":
                // The | binds tighter than ||, so both missing checks always run and differs runs
                // only when both are filled; for example, an empty old password with filled new
                // ones skips the comparison.
                if (missing(il_old_password, oldPassword, R.string.lbl_old_password) | missing(il_new_password, newPassword, R.string.lbl_new_password)
                        || differs(il_re_enter_password, newPassword, reenterPassword, R.string.err_passwords_differ)) {
                    return;
                }
                // Passwords are sent untrimmed, unlike names and email, so spaces stay part of the
                // password.
                params.put("old_password", oldPassword.getText().toString());
                params.put("password", newPassword.getText().toString());
                break;
            case "mailing_list":
                params.put("mailing_list", ((CheckBox) findViewById(R.id.mailing_list_opt_in)).isChecked());
                break;
            // Any section other than the four above is treated as the custom attribute.
            default:
                Me me = Preferences.getUserMeSessions(this);
                // The whole map is sent with the chosen attribute's entry set, so the user's other
                // custom attributes go along with their cached values.
                Map<String, String> attributes = me.getCustomAttributes() == null ? new HashMap<>() : me.getCustomAttributes();
                attributes.put(customAttribute(this).get("id").getAsString(), customAttributeSelector.getText().toString());
                params.put("custom_attributes", attributes);
        }
        // The hud is shown only after validation passes; the early returns leave it hidden.
        hud.show();
        // On success the hud is dismissed and the returned Me replaces the cached session before
        // RESULT_OK, so the caller reads the updated user. A failure goes to failed and the
        // activity stays open.
        subscriptionCall = VelrivelService.service(VelrivelServiceUsers.updateMe(this, params), me -> {
            Theme.hudDismiss(hud);
            Preferences.setUserMeSessions(this, me);
            setResult(RESULT_OK);
            finish();
        }, this::failed);
    }
}
