/*
 * Runs checkout against a draft order that the API creates in onCreate, loaded together with the
 * store's fulfillment types. The order JSON in `order` is the shared state. Every change goes out
 * through update (one field of the order) or post (a payment, code or reward added to it), and
 * each answer goes to showOrder, which replaces `order` and redraws warnings and totals.
 * Radio-group listeners call chooseType, chooseSlot and choosePayment. onContinueClick requires a
 * type and its slot or rate before step two and the payment sections appear. paymentMissing and
 * paymentParams check and collect the chosen payment for the balance lookup, for a part payment
 * and for onCheckoutClick, which submits the order once.
 */
package com.velrivel.android.consumer;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.velrivel.android.consumer.adapter.RewardsReachItemsAdapter;
import com.velrivel.android.consumer.adapter.RewardsReachOffersAdapter;
import com.velrivel.android.consumer.api.services.VelrivelService;
import com.velrivel.android.consumer.api.services.VelrivelServiceOrders;
import com.velrivel.android.consumer.api.services.VelrivelServiceStores;
import com.velrivel.android.consumer.api.services.VelrivelServiceUsers;
import com.velrivel.android.consumer.helper.DataHelper;
import com.velrivel.android.consumer.model.error.ResponseError;
import com.velrivel.android.consumer.model.fulfillmenttypes.FulfillmentType;
import com.velrivel.android.consumer.model.shopping.ShoppingList;
import com.velrivel.android.consumer.model.store.Store;
import com.velrivel.android.consumer.model.user.me.Me;
import com.velrivel.android.consumer.utils.Params;
import com.velrivel.android.consumer.utils.Preferences;
import com.velrivel.android.consumer.utils.Theme;
import com.velrivel.android.consumer.utils.Validation;
import com.velrivel.android.consumer.utils.color.AssetColorDrawable;

import com.velrivel.stub.cardscanner.CardScanner;

import java.util.Calendar;
import java.util.Locale;

import butterknife.ButterKnife;
import rx.Observable;
import rx.functions.Action1;

/**
 * Checks out a shopping list ("list"): the API makes a draft order of it at the user's store.
 * Step one chooses how the order is handed over (fulfillment type, slot or shipping rate, bagging,
 * drop-off point, instructions); step two the contact and, for delivery and drop ship, the
 * address, then the payment (whole or in parts) and the extras (promotion and referral codes,
 * gratuity, tax exemption, notes, a reward); then the order is reviewed and placed.
 */
public class CheckoutActivity extends BaseActivity {

    /**
     * Views of activity_checkout, read after ButterKnife.bind(this) in onCreate. Many sections are
     * shown or hidden by chooseType, onContinueClick, showPayments and choosePayment.
     */
    ScrollView rootView;
    Toolbar toolbar;
    TextView toolbar_title;
    TextView store_name;
    TextView step_one;
    RadioGroup radio_fulfillment_types;
    TextView fulfillment_directions;
    RadioGroup radio_slot_selection;
    TextView slot_selection_instructions;
    TextView step_two;
    EditText full_name;
    LinearLayout l_phone;
    EditText phone;
    LinearLayout l_email;
    EditText email;
    LinearLayout l_address;
    LinearLayout l_address1;
    TextView address1_label;
    EditText address1;
    LinearLayout l_address2;
    TextView address2_label;
    EditText address2;
    LinearLayout l_state;
    TextView state_label;
    EditText state;
    LinearLayout l_city;
    TextView city_label;
    EditText city;
    LinearLayout l_zipcode;
    TextView zipcode_label;
    TextView zipcode_required;
    EditText zipcode;
    LinearLayout l_country;
    TextView country_label;
    EditText country;
    Switch safe_place;
    LinearLayout l_bagging_types;
    TextView baggingTypesSelect;
    TextView instructions;
    LinearLayout l_location;
    TextView titleDropOffLocation;
    TextView drop_off_location;
    LinearLayout l_slots;
    LinearLayout warnings;
    LinearLayout order_warnings;
    TextView slots;
    TextView labelDeliveryAreas;
    TextView textDeliveryAreas;
    LinearLayout l_shipments_rates;
    TextView step_shipments;
    RadioGroup radio_shipments_rates;
    TextView shipping_rates_error;
    TextView step_payment;
    Button btn_continue;
    LinearLayout l_payment_types;
    TextView remaining_balance;
    LinearLayout l_authorized;
    LinearLayout l_authorized_payments;
    RadioGroup radio_payment_types;
    TextView paymentCheckout;
    TextView paymentIntro;
    TextView billingAddressIntro;
    TextView paymentSummary;
    TextView disclaimer;
    TextView provisionalHoldLabel;
    TextView provisionalHoldText;
    LinearLayout l_payment_method;
    TextView payment_message;
    LinearLayout layoutPaymentFields;
    LinearLayout l_payment_type_fields;
    LinearLayout l_billing_address;
    LinearLayout l_billing_first_name;
    EditText billing_first_name;
    LinearLayout l_billing_last_name;
    EditText billing_last_name;
    LinearLayout l_billing_cardholder_name;
    TextView billing_cardholder_name_label;
    TextView billing_cardholder_name_required;
    EditText billing_cardholder_name;
    LinearLayout l_billing_cardholder_first_name;
    TextView billing_cardholder_first_name_label;
    TextView billing_cardholder_first_name_required;
    EditText billing_cardholder_first_name;
    LinearLayout l_billing_cardholder_last_name;
    TextView billing_cardholder_last_name_label;
    TextView billing_cardholder_last_name_required;
    EditText billing_cardholder_last_name;
    LinearLayout l_billing_address_1;
    TextView billing_address_1_label;
    TextView billing_address_1_required;
    EditText billing_address_1;
    LinearLayout l_billing_address_2;
    TextView billing_address_2_label;
    TextView billing_address_2_required;
    EditText billing_address_2;
    LinearLayout l_billing_city;
    TextView billing_city_label;
    TextView billing_city_required;
    EditText billing_city;
    LinearLayout l_billing_state;
    TextView billing_state_label;
    TextView billing_state_required;
    EditText billing_state;
    LinearLayout l_billing_postal_code;
    TextView billing_postal_code_label;
    TextView billing_postal_code_required;
    EditText billing_postal_code;
    LinearLayout l_billing_country;
    TextView billing_country_label;
    TextView billing_country_required;
    TextView country_type;
    LinearLayout l_billing_phone;
    TextView billing_phone_label;
    TextView billing_phone_required;
    EditText billing_phone;
    LinearLayout l_gift_card;
    EditText gift_card_card_number;
    LinearLayout l_gift_card_scv;
    EditText gift_card_scv;
    LinearLayout l_gift_card_ean;
    EditText gift_card_ean;
    EditText gift_card_card_holder_name;
    LinearLayout l_card;
    RelativeLayout l_gift_card_card_holder_name;
    EditText cardNumber;
    EditText cvv;
    TextView month;
    TextView year;
    LinearLayout l_cardholder_name;
    EditText cardHolderName;
    LinearLayout l_cc_zipcode;
    EditText cc_zipcode;
    RelativeLayout l_save_payment_method;
    Switch savePayment;
    LinearLayout l_reward_redemption;
    RecyclerView rewardsRecyclerView;
    TextView order_notes;
    Button btn_apply_promotion;
    LinearLayout l_applied_promotions;
    EditText promoCode;
    LinearLayout l_promo;
    LinearLayout l_gratuity;
    TextView gratuityLabel;
    TextView gratuity;
    LinearLayout l_tax_exempt;
    TextView labelTaxExempt;
    TextView taxExemptId;
    TextView taxes_not_included;
    LinearLayout l_tax_itemization;
    Button btn_apply_referral;
    LinearLayout l_referral_code;
    EditText referralCode;
    TextView paymentMethod;
    LinearLayout l_amount;
    EditText amount;
    TextView amount_remaining_balance;
    Button btn_apply_payment;
    LinearLayout l_acculynk;
    EditText acculynk_card_number;
    Button btn_view_balance;
    TextView step_review_order;
    TextView order_details;
    TextView step_summary;
    TextView estimatedTotalLabel;
    TextView estimatedTotal;
    TextView itemTotal;
    LinearLayout l_fee;
    LinearLayout l_discount;
    RelativeLayout l_authorized_amount;
    TextView authorized_amount;
    Button btn_place_order;
    MaterialButton address_book;
    TextView selected_lbl_address_1;
    TextView selected_lbl_address_2;
    TextView selected_lbl_state;
    TextView selected_lbl_city;
    TextView selected_lbl_zipcode;
    TextView selected_lbl_phone;
    CardView selected_address_book;

    /**
     * The user's store from Preferences; its id goes into every store request and into the draft
     * order.
     */
    private Store store;
    /**
     * The API's latest copy of the draft order, replaced by every answer in showOrder. Its "id"
     * addresses each update, post and submit, so it must be set before any of them runs.
     */
    private JsonObject order;
    /**
     * Null until a fulfillment type radio is checked; onContinueClick refuses step two while it is
     * null.
     */
    private FulfillmentType fulfillmentType;
    /**
     * Every slot of the chosen type. Only the first three become radio buttons; slots() offers the
     * full list.
     */
    private JsonArray slotOptions;
    /**
     * The chosen slot's and shipping rate's ids. chooseType resets both to null, so Continue asks
     * again after a type change.
     */
    private String slotId;
    private String shippingRateId;
    /** Set while the order is being placed and once it is: it is placed once only. */
    private boolean placing;
    /**
     * The JSON of the checked payment type, read for its "identifier", "id", "billing_fields" and
     * "required".
     */
    private JsonObject paymentType;
    /**
     * Id of a saved payment method. When set, it replaces the typed card in paymentParams and
     * paymentMissing skips the card checks; choosePayment clears it.
     */
    private String paymentMethodId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        ButterKnife.bind(this);
        setUpToolbar(R.string.checkout_title);
        store = Preferences.getUserStore(this);
        store_name.setText(store.getName());
        store_name.setTextColor(Theme.primaryColor);
        AssetColorDrawable.setButtonBackgroundDrawable(btn_continue, Theme.primaryColor, Theme.primaryDarkColor);
        AssetColorDrawable.setButtonBackgroundDrawable(btn_place_order, Theme.primaryColor, Theme.primaryDarkColor);
        // Each fulfillment radio carries its FulfillmentType as tag, so the checked id leads
        // straight to the type.
        radio_fulfillment_types.setOnCheckedChangeListener((group, id) -> chooseType((FulfillmentType) group.findViewById(id).getTag()));
        radio_slot_selection.setOnCheckedChangeListener((group, id) -> {
            // clearCheck in slots() calls this listener with NO_ID, where there is no view to read
            // a tag from, so that call is skipped.
            if (id != View.NO_ID) {
                chooseSlot((JsonObject) group.findViewById(id).getTag());
            }
        });
        radio_shipments_rates.setOnCheckedChangeListener((group, id) -> {
            // The tag is the rate's JSON from getOptions. Its id is kept for onContinueClick and
            // sent to the order.
            shippingRateId = ((JsonObject) group.findViewById(id).getTag()).get("id").getAsString();
            update("shipping_rate_id", shippingRateId);
        });
        // Each toggle updates the order at once with the new boolean.
        safe_place.setOnCheckedChangeListener((button, checked) -> update("safe_place", checked));
        Params<String, String> params = new Params<>(this);
        // The list arrives in the Intent as a parcelable ShoppingList under "list"; only its id is
        // sent.
        params.put("list_id", ((ShoppingList) getIntent().getParcelableExtra("list")).getId());
        params.put("store_id", store.getId());
        hud.show();
        // zip waits for both requests and merges the store's fulfillment types into the created
        // order JSON under "fulfillment_types", so one callback gets both. If either request
        // fails, failed runs instead.
        subscriptionCall = VelrivelService.service(Observable.zip(VelrivelServiceOrders.createOrder(this, params),
                VelrivelServiceStores.getFulfillmentTypes(this, store.getId()), (created, types) -> {
                    // The types become a Gson tree here and are turned back into FulfillmentType
                    // objects in the callback.
                    created.add("fulfillment_types", VelrivelService.gson.toJsonTree(types));
                    return created;
                }), created -> {
            for (JsonElement type : created.getAsJsonArray("fulfillment_types")) {
                FulfillmentType fulfillment = VelrivelService.gson.fromJson(type, FulfillmentType.class);
                // One radio per type, in the API's order. None is checked yet, so no update runs
                // until the user picks one.
                radio_fulfillment_types.addView(radioButton(fulfillment.getName(), fulfillment));
            }
            // showOrder also dismisses the HUD shown above.
            showOrder(created);
        }, this::failed);
    }

    /**
     * A radio button whose tag holds the object that a group listener reads when it is checked.
     */
    private RadioButton radioButton(String text, Object tag) {
        RadioButton button = new RadioButton(this);
        button.setText(text);
        button.setTag(tag);
        return button;
    }

    /** The order as the API last answered it: warnings and totals. */
    private void showOrder(JsonObject answer) {
        // Every successful request ends here, so this dismisses the HUD that request showed.
        Theme.hudDismiss(hud);
        order = answer;
        // Containers are emptied before refilling, since showOrder runs after every change.
        order_warnings.removeAllViews();
        for (JsonElement warning : order.getAsJsonArray("warnings")) {
            order_warnings.addView(text(warning.getAsString()));
        }
        // The warnings block shows only when the order has at least one warning.
        warnings.setVisibility(order_warnings.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        itemTotal.setText(getString(R.string.item_total, order.get("item_total").getAsString()));
        rows(l_fee, order.getAsJsonArray("fees"));
        rows(l_discount, order.getAsJsonArray("discounts"));
        rows(l_tax_itemization, order.getAsJsonArray("taxes"));
        // "payments", "promotions" and "delivery_areas" may be absent from the answer. With no
        // payments, the authorized amount row hides.
        rows(l_authorized_payments, order.has("payments") ? order.getAsJsonArray("payments") : new JsonArray());
        l_authorized_amount.setVisibility(order.has("payments") ? View.VISIBLE : View.GONE);
        authorized_amount.setText(getString(R.string.authorized_amount, order.get("authorized_total").getAsString()));
        remaining_balance.setText(getString(R.string.remaining_balance, order.get("remaining_balance").getAsString()));
        // The same remaining-balance text also shows next to the amount field.
        amount_remaining_balance.setText(remaining_balance.getText());
        l_applied_promotions.removeAllViews();
        for (JsonElement code : order.has("promotions") ? order.getAsJsonArray("promotions") : new JsonArray()) {
            l_applied_promotions.addView(text(code.getAsString()));
        }
        estimatedTotal.setText(order.get("estimated_total").getAsString());
        // Without "delivery_areas" the previous text stays.
        if (order.has("delivery_areas")) {
            textDeliveryAreas.setText(order.get("delivery_areas").getAsString());
        }
    }

    private TextView text(CharSequence text) {
        TextView view = new TextView(this);
        view.setText(text);
        return view;
    }

    /**
     * Writes one line per entry as "name: amount"; e.g. {"name":"Bag fee","amount":"0.10"} becomes
     * "Bag fee: 0.10". An empty array leaves the layout empty.
     */
    private void rows(LinearLayout layout, JsonArray amounts) {
        layout.removeAllViews();
        for (JsonElement amount : amounts) {
            layout.addView(text(amount.getAsJsonObject().get("name").getAsString() + ": " + amount.getAsJsonObject().get("amount").getAsString()));
        }
    }

    /** Sends one change of the draft order, emptying the fields cleared; the answer shows. */
    private void update(String key, Object value, String... cleared) {
        // Example: chooseType sends fulfillment_type_id with the type's id, plus slot_id,
        // drop_off_location_id and shipping_rate_id as empty strings.
        Params<String, Object> params = new Params<>(this);
        params.put(key, value);
        for (String field : cleared) {
            params.put(field, ""); // Gson leaves a null out of the request
        }
        hud.show();
        // The answer replaces order through showOrder, and the HUD stays up until then.
        subscriptionCall = VelrivelService.service(VelrivelServiceOrders.updateOrder(this, order.get("id").getAsString(), params), this::showOrder, this::failed);
    }

    /** Shows the type's directions and only the sections it uses, and its slots or shipping rates. */
    private void chooseType(FulfillmentType type) {
        // The old slot and rate belong to the previous type, so they are dropped before the new
        // type's options load.
        fulfillmentType = type;
        slotId = null;
        shippingRateId = null;
        String identifier = type.getIdentifier();
        // Identifiers are compared with string resources. A type matching neither delivery nor
        // drop ship gets slots and bagging but no address section.
        boolean delivery = identifier.equals(getString(R.string.actual_delivery_identifier));
        boolean ship = identifier.equals(getString(R.string.actual_drop_ship_identifier));
        fulfillment_directions.setText(type.getDirections());
        l_slots.setVisibility(ship ? View.GONE : View.VISIBLE);
        l_bagging_types.setVisibility(ship ? View.GONE : View.VISIBLE);
        // The drop-off location row shows only for the drop-off identifier.
        l_location.setVisibility(identifier.equals(getString(R.string.actual_drop_off_identifier)) ? View.VISIBLE : View.GONE);
        safe_place.setVisibility(delivery ? View.VISIBLE : View.GONE);
        labelDeliveryAreas.setVisibility(delivery ? View.VISIBLE : View.GONE);
        textDeliveryAreas.setVisibility(delivery ? View.VISIBLE : View.GONE);
        l_shipments_rates.setVisibility(ship ? View.VISIBLE : View.GONE);
        // The address section shows for delivery and drop ship. onCheckoutClick checks and sends
        // the address fields only while it is visible.
        l_address.setVisibility(delivery || ship ? View.VISIBLE : View.GONE);
        update("fulfillment_type_id", type.getId(), "slot_id", "drop_off_location_id", "shipping_rate_id");
        // The pickers' labels are reset to match the ids cleared above.
        drop_off_location.setText(R.string.lbl_choose);
        radio_slot_selection.removeAllViews();
        radio_shipments_rates.removeAllViews();
        slots.setText(R.string.lbl_all_slots);
        if (ship) {
            // Drop ship uses shipping rates instead of slots. Each radio reads "name price", e.g.
            // "Ground 5.99".
            VelrivelService.service(VelrivelServiceStores.getOptions(this, store.getId(), "shipping_rates"), rates -> {
                for (JsonElement rate : rates) {
                    radio_shipments_rates.addView(radioButton(rate.getAsJsonObject().get("name").getAsString() + " " + rate.getAsJsonObject().get("price").getAsString(), rate));
                }
                // The error text shows only when the store returned no rates.
                shipping_rates_error.setVisibility(rates.size() == 0 ? View.VISIBLE : View.GONE);
            }, this::failed);
        } else {
            VelrivelService.service(VelrivelServiceStores.getSlots(this, store.getId(), type.getId()), options -> {
                // Kept whole for slots(). With five slots, for example, only options 0 to 2 become
                // radios, while all five are in the picker.
                slotOptions = options;
                for (int i = 0; i < Math.min(3, options.size()); i++) {
                    radio_slot_selection.addView(radioButton(options.get(i).getAsJsonObject().get("name").getAsString(), options.get(i)));
                }
            }, this::failed);
        }
    }

    /**
     * Called both from a radio and from the full-list picker, so the label shows the slot's name
     * in either case.
     */
    private void chooseSlot(JsonObject slot) {
        slotId = slot.get("id").getAsString();
        slots.setText(slot.get("name").getAsString());
        update("slot_id", slotId);
    }

    /** Lists the options' names; the one picked goes to the action. */
    private void pick(Observable<JsonArray> options, Action1<JsonObject> picked) {
        hud.show();
        // Used for store options, the user's addresses, countries and payment methods, and for
        // slots already in memory.
        subscriptionCall = VelrivelService.service(options, items -> {
            Theme.hudDismiss(hud);
            String[] names = new String[items.size()];
            for (int i = 0; i < names.length; i++) {
                JsonObject item = items.get(i).getAsJsonObject();
                // Items without "name" are addresses, listed as "address_1, city", e.g. "1 Main
                // St, Springfield".
                names[i] = item.has("name") ? item.get("name").getAsString() : item.get("address_1").getAsString() + ", " + item.get("city").getAsString();
            }
            // The picked item is passed on as the JSON object at that index.
            new AlertDialog.Builder(this).setItems(names, (dialog, which) -> picked.call(items.get(which).getAsJsonObject())).show();
        }, this::failed);
    }

    /** All the slots of the type, not only the first ones. */
    void slots() {
        // Nothing happens until a type's slots have loaded.
        if (slotOptions != null) {
            // Unchecks the radios so a slot picked from the full list is not shown next to a stale
            // radio choice.
            radio_slot_selection.clearCheck();
            pick(Observable.just(slotOptions), this::chooseSlot);
        }
    }

    void baggingTypes() {
        pick(VelrivelServiceStores.getOptions(this, store.getId(), "bagging_types"), bagging -> {
            baggingTypesSelect.setText(bagging.get("name").getAsString());
            // Only the bagging type's id goes to the order; the name is for display.
            update("bagging_type_id", bagging.get("id").getAsString());
        });
    }

    void dropOffLocation() {
        pick(VelrivelServiceStores.getOptions(this, store.getId(), "drop_off_locations"), location -> {
            drop_off_location.setText(location.get("name").getAsString());
            update("drop_off_location_id", location.get("id").getAsString());
        });
    }

    /**
     * The instructions go to the order as "fulfillment_note".
     */
    void addInstructions() {
        edit(R.string.lbl_add_instructions, instructions, "fulfillment_note");
    }

    /** A dialog edits the text shown in the view; the order keeps it under the key. */
    private void edit(int title, TextView shown, String key) {
        // The dialog starts from what the view shows, and Cancel changes nothing.
        EditText input = new EditText(this);
        input.setText(shown.getText());
        new AlertDialog.Builder(this).setTitle(title).setView(input)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // The view keeps the text as typed, while the order gets it trimmed.
                    shown.setText(input.getText());
                    update(key, input.getText().toString().trim());
                }).setNegativeButton(R.string.cancel, null).show();
    }

    /** Step two opens once a type and its slot (or shipping rate) are chosen. */
    void onContinueClick() {
        // Before any type is chosen, ship is false and the check below reports the missing type
        // first.
        boolean ship = fulfillmentType != null && fulfillmentType.getIdentifier().equals(getString(R.string.actual_drop_ship_identifier));
        // Checks in order: type, then the shipping rate for drop ship, then the slot for any other
        // type; 0 means nothing is missing. For example, a delivery type with no slot gives
        // err_choose_slot.
        int missing = fulfillmentType == null ? R.string.err_choose_fulfillment : ship && shippingRateId == null ? R.string.err_choose_shipping_rate
                : !ship && slotId == null ? R.string.err_choose_slot : 0;
        if (missing != 0) {
            // Shown through the same dialog as API errors.
            handleAlertDialog(new ResponseError(getString(missing), null));
            return;
        }
        Me me = Preferences.getUserMeSessions(this);
        // Prefilled from the stored Me only when the name is still empty, so a second Continue
        // keeps what was typed. With no Me stored, the fields stay as they are.
        if (me != null && full_name.getText().length() == 0) {
            full_name.setText(me.getFirstName() + " " + me.getLastName());
            phone.setText(me.getPhone());
            email.setText(me.getEmail());
        }
        findViewById(R.id.l_step_two).setVisibility(View.VISIBLE);
        // Payments are set up on the first Continue. Later taps skip this once any payment type
        // radio exists.
        if (radio_payment_types.getChildCount() == 0) {
            showPayments();
        }
        // Posted so the scroll runs after layout has measured the newly visible step two, when its
        // top is known.
        rootView.post(() -> rootView.smoothScrollTo(0, findViewById(R.id.l_step_two).getTop()));
    }

    /** One of the user's saved addresses fills the address fields and shows on the card. */
    void viewAddressBook() {
        pick(VelrivelServiceUsers.getAddresses(this), address -> {
            // Parallel arrays: keys[i] fills fields[i] and labels[i]. Country has no card label,
            // hence null. A missing key gives an empty string.
            String[] keys = {"address_1", "address_2", "city", "state", "postal_code", "country"};
            EditText[] fields = {address1, address2, city, state, zipcode, country};
            TextView[] labels = {selected_lbl_address_1, selected_lbl_address_2, selected_lbl_city, selected_lbl_state, selected_lbl_zipcode, null};
            for (int i = 0; i < keys.length; i++) {
                String value = address.has(keys[i]) ? address.get(keys[i]).getAsString() : "";
                fields[i].setText(value);
                if (labels[i] != null) {
                    labels[i].setText(value);
                }
            }
            // The phone shows only on the card; the contact phone field is left unchanged.
            selected_lbl_phone.setText(address.has("phone") ? address.get("phone").getAsString() : "");
            selected_address_book.setVisibility(View.VISIBLE);
        });
    }

    void viewAddressSelectedBook() {
        viewAddressBook();
    }

    void onClickCountryTypes() {
        pick(VelrivelServiceUsers.getCountries(this), picked -> {
            country_type.setText(picked.get("name").getAsString());
            // The country code is kept as the view's tag. paymentMissing counts the country as
            // empty while that tag is null.
            country_type.setTag(picked.get("code").getAsString());
        });
    }

    void storeDetails() {
        // Address, phone and hours (passed through DataHelper.markdownToHtml) are shown in one
        // dialog.
        String address = store.getAddress0() + "\n" + store.getCity() + ", " + store.getState() + " " + store.getPostalCode();
        new AlertDialog.Builder(this).setTitle(store.getName())
                .setMessage(address + "\n\n" + store.getPhone() + "\n\n" + DataHelper.markdownToHtml(store.getHours()))
                .setPositiveButton(R.string.ok, null).show();
    }

    /** The order's items with their quantities and prices. */
    void orderDetails() {
        StringBuilder lines = new StringBuilder();
        for (JsonElement element : order.getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject();
            // Each line reads "quantity x name  total", with the quantity formatted by
            // DataHelper.formatDouble. The trim below drops the final newline.
            lines.append(DataHelper.formatDouble(item.get("quantity").getAsDouble())).append(" x ").append(item.get("name").getAsString())
                    .append("  ").append(item.get("total").getAsString()).append('\n');
        }
        new AlertDialog.Builder(this).setTitle(R.string.lbl_order_details).setMessage(lines.toString().trim()).setPositiveButton(R.string.ok, null).show();
    }

    /** Checks the contact and address, then places the order once. */
    void onCheckoutClick() {
        // placing is set while the submit is under way and after it succeeds, so repeated taps
        // cannot place the order twice.
        if (placing) {
            return;
        }
        boolean address = l_address.getVisibility() == View.VISIBLE;
        String required = " " + getString(R.string.is_required);
        // The | operator runs every check, so all empty fields are marked at once. The address
        // checks run only when the address section shows; && skips them otherwise.
        if (Validation.isEmptyWithMsg(this, full_name, getString(R.string.lbl_full_name) + required)
                | Validation.isEmptyWithMsg(this, phone, getString(R.string.lbl_phone) + required)
                | Validation.isEmptyWithMsg(this, email, getString(R.string.lbl_email) + required)
                | (address && (Validation.isEmptyWithMsg(this, address1, getString(R.string.lbl_address_1) + required)
                | Validation.isEmptyWithMsg(this, city, getString(R.string.lbl_city) + required)
                | Validation.isEmptyWithMsg(this, zipcode, getString(R.string.lbl_postal_code) + required)))) {
            return;
        }
        // A remaining value above zero needs a payment. An order whose remaining value is zero is
        // placed with no payment data.
        boolean unpaid = order.get("remaining_value").getAsDouble() > 0;
        if (unpaid && paymentMissing()) {
            return;
        }
        // Set before the request; the error path clears it so the user can try again.
        placing = true;
        // Contact and address go into the same map as the payment data.
        Params<String, Object> params = unpaid ? paymentParams() : new Params<>(this);
        params.put("fulfillment_name", full_name.getText().toString().trim());
        params.put("fulfillment_phone", phone.getText().toString().trim());
        params.put("fulfillment_email", email.getText().toString().trim());
        if (address) {
            params.put("delivery_address_1", address1.getText().toString().trim());
            params.put("delivery_address_2", address2.getText().toString().trim());
            params.put("delivery_city", city.getText().toString().trim());
            params.put("delivery_state", state.getText().toString().trim());
            params.put("delivery_postal_code", zipcode.getText().toString().trim());
            params.put("delivery_country", country.getText().toString().trim());
        }
        hud.show();
        subscriptionCall = VelrivelService.service(VelrivelServiceOrders.submitOrder(this, order.get("id").getAsString(), params), placed -> {
            Theme.hudDismiss(hud);
            // The dialog can't be cancelled, so the only way out is OK, which closes checkout;
            // placing stays true meanwhile.
            new AlertDialog.Builder(this).setTitle(R.string.order_placed).setMessage(getString(R.string.order_placed_message, placed.get("id").getAsString()))
                    .setCancelable(false).setPositiveButton(R.string.ok, (dialog, which) -> finish()).show();
        }, error -> {
            placing = false;
            failed(error);
        });
    }

    /** The payment types of the store, the configured payment texts, the extras and the user's rewards. */
    private void showPayments() {
        // The sections of step two for payment and extras.
        for (View section : new View[]{step_payment, l_payment_types, l_promo, l_referral_code, l_gratuity, l_tax_exempt, findViewById(R.id.l_order_notes)}) {
            section.setVisibility(View.VISIBLE);
        }
        JsonObject json = Preferences.getStoreConfiguration(this).getJson();
        // With no "payment" configuration, all the texts below hide.
        JsonObject texts = json.has("payment") ? json.getAsJsonObject("payment") : new JsonObject();
        String[] keys = {"intro", "summary", "disclaimer", "provisional_hold_label", "provisional_hold_text", "checkout", "billing_address_intro"};
        TextView[] views = {paymentIntro, paymentSummary, disclaimer, provisionalHoldLabel, provisionalHoldText, paymentCheckout, billingAddressIntro};
        // Parallel arrays. A missing key hides its view and clears it; a present one is shown
        // after DataHelper.markdownToHtml.
        for (int i = 0; i < keys.length; i++) {
            views[i].setVisibility(texts.has(keys[i]) ? View.VISIBLE : View.GONE);
            views[i].setText(texts.has(keys[i]) ? DataHelper.markdownToHtml(texts.get(keys[i]).getAsString()) : null);
        }
        // The listener is set before the types arrive, so choosePayment runs only when the user
        // picks one.
        radio_payment_types.setOnCheckedChangeListener((group, id) -> choosePayment((JsonObject) group.findViewById(id).getTag()));
        VelrivelService.service(VelrivelServiceStores.getOptions(this, store.getId(), "payment_types"), types -> {
            for (JsonElement type : types) {
                radio_payment_types.addView(radioButton(type.getAsJsonObject().get("name").getAsString(), type));
            }
        }, this::failed);
        // A rewards failure only hides the section, with no error dialog.
        VelrivelService.service(VelrivelServiceUsers.getRewards(this, "rewards"), rewards -> {
            l_reward_redemption.setVisibility(rewards.isEmpty() ? View.GONE : View.VISIBLE);
            rewardsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            rewardsRecyclerView.setAdapter(new RewardsReachItemsAdapter(this, rewards));
        }, error -> l_reward_redemption.setVisibility(View.GONE));
    }

    /**
     * Billing keys in one fixed order. billingRows, billingFields and the marks in choosePayment
     * list their views in the same order, so index i ties them together; e.g. index 3 is address_1
     * in each. Reordering one list alone would pair the wrong views.
     */
    private static final String[] BILLING = {"cardholder_name", "cardholder_first_name", "cardholder_last_name", "address_1", "address_2",
            "city", "state", "postal_code", "country", "phone"};

    /**
     * The row layout for each BILLING key, by index.
     */
    private View[] billingRows() {
        return new View[]{l_billing_cardholder_name, l_billing_cardholder_first_name, l_billing_cardholder_last_name, l_billing_address_1,
                l_billing_address_2, l_billing_city, l_billing_state, l_billing_postal_code, l_billing_country, l_billing_phone};
    }

    /**
     * The input for each BILLING key. Index 8 is country_type, whose picked code is in its tag.
     */
    private TextView[] billingFields() {
        return new TextView[]{billing_cardholder_name, billing_cardholder_first_name, billing_cardholder_last_name, billing_address_1,
                billing_address_2, billing_city, billing_state, billing_postal_code, country_type, billing_phone};
    }

    /** Only the chosen type's fields show, and its billing rows with their "required" marks. */
    private void choosePayment(JsonObject type) {
        // A new type drops any saved method and balance message left from the previous one.
        paymentType = type;
        paymentMethodId = null;
        paymentMethod.setText(R.string.lbl_saved_payment_methods);
        payment_message.setText(null);
        String identifier = type.get("identifier").getAsString();
        // The identifier decides which input sections show: "card", "gift_card" and "ebt" each
        // have their own.
        boolean card = identifier.equals("card");
        l_card.setVisibility(card ? View.VISIBLE : View.GONE);
        l_payment_method.setVisibility(card ? View.VISIBLE : View.GONE);
        l_save_payment_method.setVisibility(card ? View.VISIBLE : View.GONE);
        l_gift_card.setVisibility(identifier.equals("gift_card") ? View.VISIBLE : View.GONE);
        l_acculynk.setVisibility(identifier.equals("ebt") ? View.VISIBLE : View.GONE);
        // Every type except pay at pickup takes an amount.
        l_amount.setVisibility(identifier.equals("pay_at_pickup") ? View.GONE : View.VISIBLE);
        JsonArray fields = type.getAsJsonArray("billing_fields");
        JsonArray required = type.getAsJsonArray("required");
        TextView[] marks = {billing_cardholder_name_required, billing_cardholder_first_name_required, billing_cardholder_last_name_required,
                billing_address_1_required, billing_address_2_required, billing_city_required, billing_state_required,
                billing_postal_code_required, billing_country_required, billing_phone_required};
        View[] rows = billingRows();
        for (int i = 0; i < BILLING.length; i++) {
            // Membership is tested by JsonPrimitive equality. For example, billing_fields
            // ["address_1","postal_code"] with required ["postal_code"] shows two rows and one
            // mark.
            rows[i].setVisibility(fields.contains(new JsonPrimitive(BILLING[i])) ? View.VISIBLE : View.GONE);
            marks[i].setVisibility(required.contains(new JsonPrimitive(BILLING[i])) ? View.VISIBLE : View.GONE);
        }
        // Always hidden here; the cardholder name rows are the ones driven by BILLING.
        l_billing_first_name.setVisibility(View.GONE);
        l_billing_last_name.setVisibility(View.GONE);
        // The billing block shows only when the type lists at least one billing field.
        l_billing_address.setVisibility(fields.size() > 0 ? View.VISIBLE : View.GONE);
    }

    /** Shows what the chosen payment lacks at its field; true when something does. */
    private boolean paymentMissing() {
        // With no type chosen, nothing else is checked.
        if (paymentType == null) {
            handleAlertDialog(new ResponseError(getString(R.string.err_choose_payment), null));
            return true;
        }
        String identifier = paymentType.get("identifier").getAsString();
        String required = " " + getString(R.string.is_required);
        boolean missing = false;
        // A saved method skips the card checks. Identifiers other than card, gift_card and ebt,
        // such as pay_at_pickup, are never reported missing.
        if (identifier.equals("card") && paymentMethodId == null) {
            // The | operator lets both messages show.
            missing = Validation.isEmptyWithMsg(this, cardNumber, getString(R.string.lbl_card_number) + required)
                    | Validation.isEmptyWithMsg(this, cvv, getString(R.string.lbl_cvv) + required);
            month.setError(month.getTag() == null ? getString(R.string.lbl_month) + required : null);
            // Only the month tag is checked, because setExpiry sets both tags together.
            missing |= month.getTag() == null;
            TextView[] fields = billingFields();
            for (int i = 0; i < BILLING.length; i++) {
                if (paymentType.getAsJsonArray("required").contains(new JsonPrimitive(BILLING[i]))) {
                    // country_type counts as empty while its tag is null, even if it shows text.
                    boolean empty = fields[i].getText().toString().trim().isEmpty() || fields[i] == country_type && country_type.getTag() == null;
                    fields[i].setError(empty ? getString(R.string.lbl_required_field) : null);
                    missing |= empty;
                }
            }
        } else if (identifier.equals("gift_card")) {
            missing = Validation.isEmptyWithMsg(this, gift_card_card_number, getString(R.string.lbl_card_number) + required)
                    | Validation.isEmptyWithMsg(this, gift_card_scv, getString(R.string.lbl_scv) + required);
        } else if (identifier.equals("ebt")) {
            missing = Validation.isEmptyWithMsg(this, acculynk_card_number, getString(R.string.lbl_card_number) + required);
        }
        return missing;
    }

    /** The chosen payment's data as the API takes it. */
    private Params<String, Object> paymentParams() {
        Params<String, Object> params = new Params<>(this);
        params.put("payment_type_id", paymentType.get("id").getAsString());
        String identifier = paymentType.get("identifier").getAsString();
        // A saved method takes priority over anything typed.
        if (paymentMethodId != null) {
            params.put("payment_method_id", paymentMethodId);
        } else if (identifier.equals("card")) {
            params.put("card_number", cardNumber.getText().toString().trim());
            params.put("cvv", cvv.getText().toString().trim());
            // The tags hold the ints that setExpiry stored.
            params.put("expiry_month", month.getTag());
            params.put("expiry_year", year.getTag());
            params.put("card_holder_name", cardHolderName.getText().toString().trim());
            params.put("card_postal_code", cc_zipcode.getText().toString().trim());
            params.put("save_payment_method", savePayment.isChecked());
            TextView[] fields = billingFields();
            for (int i = 0; i < BILLING.length; i++) {
                // Every billing field is sent, visible or not, as billing_<key>, e.g.
                // billing_postal_code.
                params.put("billing_" + BILLING[i], fields[i].getText().toString().trim());
            }
        } else if (identifier.equals("gift_card")) {
            // EAN and holder name are sent as typed; only the number and SCV are checked in
            // paymentMissing.
            params.put("card_number", gift_card_card_number.getText().toString().trim());
            params.put("scv", gift_card_scv.getText().toString().trim());
            params.put("ean", gift_card_ean.getText().toString().trim());
            params.put("card_holder_name", gift_card_card_holder_name.getText().toString().trim());
        } else if (identifier.equals("ebt")) {
            params.put("card_number", acculynk_card_number.getText().toString().trim());
        }
        return params;
    }

    /** Month and year of the card's expiry, picked together. */
    void setCardExpDate() {
        NumberPicker monthPicker = new NumberPicker(this);
        // The month runs from 1 to 12, and the year from the current year up to fifteen years
        // after it.
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        NumberPicker yearPicker = new NumberPicker(this);
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        yearPicker.setMinValue(thisYear);
        yearPicker.setMaxValue(thisYear + 15);
        LinearLayout pickers = new LinearLayout(this);
        pickers.addView(monthPicker);
        pickers.addView(yearPicker);
        new AlertDialog.Builder(this).setTitle(R.string.lbl_expiry).setView(pickers)
                .setPositiveButton(R.string.ok, (dialog, which) -> setExpiry(monthPicker.getValue(), yearPicker.getValue())).show();
    }

    /**
     * Shared by the expiry dialog and the card scanner. The tags, not the texts, are what
     * paymentMissing and paymentParams read.
     */
    private void setExpiry(int expiryMonth, int expiryYear) {
        month.setTag(expiryMonth);
        // Always two digits in Locale.ROOT, e.g. 3 becomes "03" whatever the device locale. Any
        // earlier missing-month error is cleared.
        month.setText(String.format(Locale.ROOT, "%02d", expiryMonth));
        month.setError(null);
        year.setTag(expiryYear);
        year.setText(String.valueOf(expiryYear));
    }

    /** A card the scanner reads fills the card fields; a cancelled scan changes nothing. */
    void getCardScanInfo() {
        CardScanner.scan(card -> {
            // A null card leaves the fields as they were.
            if (card != null) {
                cardNumber.setText(card.number);
                cardHolderName.setText(card.holderName);
                setExpiry(card.expiryMonth, card.expiryYear);
            }
        });
    }

    void onPaymentMethodClick() {
        pick(VelrivelServiceUsers.getPaymentMethods(this), method -> {
            // From now on the id replaces the typed card, and the card fields hide. choosePayment
            // undoes this when another type is checked.
            paymentMethodId = method.get("id").getAsString();
            paymentMethod.setText(method.get("name").getAsString());
            l_card.setVisibility(View.GONE);
        });
    }

    void onViewBalanceClick() {
        // Uses the same checks and data as a payment, so the balance lookup sees the card as
        // entered.
        if (paymentMissing()) {
            return;
        }
        hud.show();
        subscriptionCall = VelrivelService.service(VelrivelServiceOrders.getCardBalance(this, paymentParams()), answer -> {
            Theme.hudDismiss(hud);
            // choosePayment clears this message when another payment type is chosen.
            payment_message.setText(getString(R.string.card_balance, answer.get("balance").getAsString()));
        }, this::failed);
    }

    /** Pays the "amount" now with the chosen payment; the rest stays to pay. */
    void onApplyPaymentClick() {
        // The | operator lets the amount be flagged even when the payment itself is incomplete.
        if (paymentMissing() | Validation.isEmptyWithMsg(this, amount, getString(R.string.lbl_amount) + " " + getString(R.string.is_required))) {
            return;
        }
        Params<String, Object> params = paymentParams();
        params.put("amount", amount.getText().toString().trim());
        // On success the amount field empties and the authorized payments refresh through
        // showOrder.
        post("payments", params, amount);
    }

    /** Adds to the order; the order's new totals show, and the field it came from, if any, empties. */
    private void post(String action, Params<String, Object> params, EditText field) {
        hud.show();
        // Posts to the order under the action name ("payments", "promotions", "referrals" or
        // "rewards") and redraws from the answer.
        subscriptionCall = VelrivelService.service(VelrivelServiceOrders.postToOrder(this, order.get("id").getAsString(), action, params), answer -> {
            showOrder(answer);
            // field is null for rewards, which are picked from a dialog.
            if (field != null) {
                field.setText("");
            }
        }, this::failed);
    }

    private void postCode(String action, EditText field, int label) {
        // Only a non-empty code is sent.
        if (!Validation.isEmptyWithMsg(this, field, getString(label) + " " + getString(R.string.is_required))) {
            Params<String, Object> params = new Params<>(this);
            params.put("code", field.getText().toString().trim());
            post(action, params, field);
        }
    }

    /**
     * Promotion and referral codes share postCode and differ only in action and label.
     */
    void applyPromotion() {
        postCode("promotions", promoCode, R.string.lbl_promo_code);
    }

    void applyReferral() {
        postCode("referrals", referralCode, R.string.lbl_referral_code);
    }

    /**
     * Gratuity, tax exemption id and notes are plain order fields edited through the same dialog
     * as the instructions.
     */
    void editGratuity() {
        edit(R.string.lbl_gratuity, gratuity, "gratuity");
    }

    void editTaxExempt() {
        edit(R.string.lbl_tax_exempt, taxExemptId, "tax_exempt_id");
    }

    void editOrderNotes() {
        edit(R.string.lbl_order_notes, order_notes, "notes");
    }

    /** The reward offers; tapping one redeems it on the order. */
    void editRewardRedemption() {
        hud.show();
        subscriptionCall = VelrivelService.service(VelrivelServiceUsers.getRewards(this, "reward_offers"), offers -> {
            Theme.hudDismiss(hud);
            RecyclerView list = new RecyclerView(this);
            list.setLayoutManager(new LinearLayoutManager(this));
            list.setAdapter(new RewardsReachOffersAdapter(this, offers));
            AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.lbl_rewards).setView(list).setNegativeButton(R.string.cancel, null).show();
            // Clicks are set on each row as it attaches, so rows get a click handler without
            // touching the adapter. A recycled row gets a fresh listener when it attaches again.
            list.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View row) {
                    row.setOnClickListener(v -> {
                        // The dialog closes before the request; the order then redraws through
                        // post.
                        dialog.dismiss();
                        Params<String, Object> params = new Params<>(CheckoutActivity.this);
                        // The row's adapter position picks the offer, so a recycled row still maps
                        // to the right one.
                        params.put("reward_offer_id", offers.get(list.getChildAdapterPosition(row)).getId());
                        post("rewards", params, null);
                    });
                }

                @Override
                public void onChildViewDetachedFromWindow(View row) {
                }
            });
        }, this::failed);
    }
}
