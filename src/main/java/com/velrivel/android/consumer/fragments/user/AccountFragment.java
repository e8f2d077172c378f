/*
 * Shows the signed-in user's profile, first from the cached session copy and then from a fresh API
 * answer. Both copies go through show, which fills each row. The row handlers start edit screens
 * with REQUEST_EDIT, and an OK result from either screen triggers the same reload. Phone
 * validation chains two calls, sending a code and then verifying it, and stores the verified user
 * before redrawing. Every API call joins one CompositeSubscription, which is cleared together with
 * the view unbinding in onDestroyView.
 */
package com.velrivel.android.consumer.fragments.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velrivel.android.consumer.AddAddressActivity;
import com.velrivel.android.consumer.BaseActivity;
import com.velrivel.android.consumer.EditUserSettingsActivity;
import com.velrivel.android.consumer.R;
import com.velrivel.android.consumer.api.services.VelrivelService;
import com.velrivel.android.consumer.api.services.VelrivelServiceUsers;
import com.velrivel.android.consumer.model.error.ResponseError;
import com.velrivel.android.consumer.model.user.me.Me;
import com.velrivel.android.consumer.utils.Params;
import com.velrivel.android.consumer.utils.Preferences;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import rx.subscriptions.CompositeSubscription;

/**
 * The Account tab: the signed-in user (Me) as the API last gave it, each part a tap away from its
 * edit screen; phone validation, addresses, the app's version, settings and touch ID.
 */
public class AccountFragment extends Fragment {

    /**
     * Request code shared by editSettingsLayout and editAddress; onActivityResult reloads only
     * when this code comes back with RESULT_OK.
     */
    private static final int REQUEST_EDIT = 1;

    LinearLayout l_contact;
    TextView username;
    TextView userphone;
    TextView edit_details;
    TextView validate_phone;
    LinearLayout l_address;
    TextView address;
    TextView address1;
    TextView addressCity;
    TextView addressState;
    TextView addressZip;
    TextView edit_address;
    TextView viewAddressBook;
    LinearLayout l_stores;
    LinearLayout l_email;
    TextView email;
    TextView edit_email;
    LinearLayout l_password;
    TextView edit_password;
    LinearLayout l_referral;
    LinearLayout layoutMailingList;
    TextView mailingListTitle;
    TextView mailingListEdit;
    LinearLayout l_settings;
    ImageView settings;
    TextView version;
    LinearLayout l_touch_id;
    SwitchCompat touchId;
    LinearLayout customAttrLayout;
    TextView customAttrTitle;
    TextView customAttrValue;
    TextView customAttributeEdit;

    private Unbinder unbinder;
    /**
     * Final and reused across view recreations; clear() in onDestroyView unsubscribes pending
     * calls but, unlike unsubscribe(), lets later calls still be added.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public static AccountFragment newInstance() {
        return new AccountFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_account, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Any failure reading the package info leaves the version text empty instead of failing
        // the view.
        try {
            version.setText(requireContext().getPackageManager().getPackageInfo(requireContext().getPackageName(), 0).versionName);
        } catch (Exception e) {
            version.setText(null);
        }
        // The saved state is set before the listener is attached, so this initial setChecked does
        // not write the preference back.
        touchId.setChecked(Preferences.getTouchId(requireContext()));
        touchId.setOnCheckedChangeListener((button, checked) -> Preferences.setTouchId(requireContext(), checked));
        reload();
        return rootView;
    }

    /** Me again from the API, kept and shown. */
    private void reload() {
        // Cached Me first, so the rows fill before the network answers; the API result then
        // redraws through show, or an error goes to failed.
        show(Preferences.getUserMeSessions(requireContext()));
        subscriptions.add(VelrivelService.service(VelrivelServiceUsers.getMe(requireContext()), this::show, this::failed));
    }

    /**
     * Needs the host activity to be a BaseActivity, since the cast fails otherwise.
     */
    private void failed(ResponseError error) {
        ((BaseActivity) requireActivity()).handleAlertDialog(error);
    }

    private void show(Me me) {
        username.setText(me.getFirstName() + " " + me.getLastName());
        // A validated number is wrapped in the phone_validated string and hides the validate link;
        // an unvalidated one shows bare with the link visible.
        userphone.setText(me.getPhoneValidated() ? getString(R.string.phone_validated, me.getPhone()) : me.getPhone());
        validate_phone.setVisibility(me.getPhoneValidated() ? View.GONE : View.VISIBLE);
        address1.setText(me.getAddress1());
        addressCity.setText(me.getCity());
        addressState.setText(me.getState());
        addressZip.setText(me.getPostalCode());
        ((TextView) l_stores.findViewById(R.id.store)).setText(Preferences.getUserStore(requireContext()).getName());
        email.setText(me.getEmail());
        ((TextView) l_referral.findViewById(R.id.referral)).setText(me.getReferralCode());
        mailingListTitle.setText(me.getMailingList() ? R.string.mailing_list_on : R.string.mailing_list_off);
        // The custom-attribute row shows only when a definition exists: its "label" is the title,
        // and its "id" keys into Me's custom attributes, with a null map giving empty text.
        JsonObject attribute = EditUserSettingsActivity.customAttribute(requireContext());
        customAttrLayout.setVisibility(attribute == null ? View.GONE : View.VISIBLE);
        if (attribute != null) {
            customAttrTitle.setText(attribute.get("label").getAsString());
            customAttrValue.setText(me.getCustomAttributes() == null ? null : me.getCustomAttributes().get(attribute.get("id").getAsString()));
        }
    }

    /** The edit screen of the row's section. */
    void editSettingsLayout(TextView row) {
        int id = row.getId();
        // For example, edit_password gives "password", and any unmatched id, edit_details
        // included, falls back to "details".
        String section = id == R.id.edit_email ? "email" : id == R.id.edit_password ? "password"
                : id == R.id.mailing_list_edit ? "mailing_list" : id == R.id.custom_attr_edit ? "custom_attribute" : "details";
        startActivityForResult(new Intent(requireContext(), EditUserSettingsActivity.class).putExtra("section", section), REQUEST_EDIT);
    }

    /** The API texts a code, which a dialog takes. */
    void phoneValidate() {
        subscriptions.add(VelrivelService.service(VelrivelServiceUsers.sendPhoneCode(requireContext()), sent -> {
            // The code dialog opens only after the API confirms sending; cancelling makes no call.
            EditText code = new EditText(requireContext());
            new AlertDialog.Builder(requireContext()).setTitle(R.string.lbl_phone_code).setView(code)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        Params<String, Object> params = new Params<>(requireContext());
                        params.put("code", code.getText().toString().trim());
                        subscriptions.add(VelrivelService.service(VelrivelServiceUsers.verifyPhone(requireContext(), params), me -> {
                            // Unlike reload, the verified user is saved to the session before
                            // being shown.
                            Preferences.setUserMeSessions(requireContext(), me);
                            show(me);
                        }, this::failed));
                    }).setNegativeButton(R.string.cancel, null).show();
        }, this::failed));
    }

    void editAddress() {
        startActivityForResult(new Intent(requireContext(), AddAddressActivity.class), REQUEST_EDIT);
    }

    void viewAddress() {
        subscriptions.add(VelrivelService.service(VelrivelServiceUsers.getAddresses(requireContext()), addresses -> {
            StringBuilder lines = new StringBuilder();
            for (JsonElement saved : addresses) {
                JsonObject one = saved.getAsJsonObject();
                // Each address becomes one line such as "12 Main St, Springfield 12345"; trim
                // drops the final newline, and an empty list gives an empty message.
                lines.append(one.get("address_1").getAsString()).append(", ").append(one.get("city").getAsString()).append(" ")
                        .append(one.get("postal_code").getAsString()).append("\n");
            }
            new AlertDialog.Builder(requireContext()).setTitle(R.string.btn_address_book).setMessage(lines.toString().trim())
                    .setPositiveButton(R.string.ok, null).show();
        }, this::failed));
    }

    /** The system's settings page of this app. */
    void settingsListener() {
        // The package URI selects this app's details page.
        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.fromParts("package", requireContext().getPackageName(), null)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled edits or other request codes leave the screen as it is.
        if (requestCode == REQUEST_EDIT && resultCode == Activity.RESULT_OK) {
            reload();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared before unbinding so no late callback reaches show after the views are released.
        subscriptions.clear();
        unbinder.unbind();
    }
}
