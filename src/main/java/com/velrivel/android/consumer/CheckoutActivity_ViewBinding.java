/*
 * Connects a CheckoutActivity to the views of its checkout layout. The constructor looks up each
 * view by resource id in a source view tree, casts it to the declared widget class and stores it
 * in the matching activity field. For twenty-three of those views it also installs a click
 * listener that forwards to an activity method. Each view that gets a listener is also kept in a
 * private field here, so that unbind can later detach the listener, even for views the activity
 * has no field for. Binding must happen after the activity's layout exists, and unbind may run
 * only once: it nulls the activity's view fields, detaches the listeners and drops the activity
 * reference that marks the binding as live.
 */
package com.velrivel.android.consumer;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;

/**
 * Listing of all the UI components of the layout file and on click listeners for all the views
 */
public class CheckoutActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields receive the views. It is set in the constructor and nulled at the start
   * of unbind, so a null value means the bindings were already cleared; a second unbind checks
   * this and throws instead of clearing twice.
   */
  private CheckoutActivity target;

  /**
   * Views that carry a click listener installed by the constructor, one per handler binding. They
   * are kept only so that unbind can call setOnClickListener(null) on them and then drop them. The
   * constructor assigns all twenty-three unconditionally, because a missing view throws rather
   * than yielding null, so none of them is null while the binding is live.
   */
  private View storeNameClickable;
  private View baggingTypeClickable;
  private View dropOffLocationClickable;
  private View slotsClickable;
  private View continueClickable;
  private View countryTypeClickable;
  /**
   * The month and year views both route to setCardExpDate, but each has its own field so that
   * unbind detaches both listeners.
   */
  private View monthClickable;
  private View yearClickable;
  private View promotionClickable;
  private View referralClickable;
  private View paymentMethodClickable;
  private View applyPaymentClickable;
  private View viewBalanceClickable;
  private View orderDetailsClickable;
  private View placeOrderClickable;
  private View addressBookClickable;
  /**
   * Holds a CardView rather than a TextView; only its click listener is managed through this
   * field.
   */
  private View selectedAddressBookClickable;
  /**
   * No activity field refers to this view or to the ones below it, so these fields are the only
   * references kept, and without them unbind could not detach their listeners.
   */
  private View addInstructionsClickable;
  private View editOrderNotesClickable;
  private View cardScannerClickable;
  private View editGratuityClickable;
  private View editTaxExemptClickable;
  private View editRewardRedemptionClickable;

  /**
   * Binds against the window's decor view, so the whole activity window is searched. If the
   * activity's content has not been set yet, the ids below are not in that tree and the first
   * required lookup throws IllegalStateException, so this constructor must run after the layout is
   * in place.
   */
  public CheckoutActivity_ViewBinding(CheckoutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an explicit view tree. Every lookup here is required: a missing id makes
   * findRequiredView throw IllegalStateException, and a view of the wrong class makes the cast
   * throw IllegalStateException too. The layout and the classes named below must therefore change
   * together. Lookups run top to bottom and stop at the first failure; fields assigned before it
   * stay set on the activity, and no binding object is returned to unbind them.
   */
  public CheckoutActivity_ViewBinding(final CheckoutActivity target, View source) {
    // Stored before any lookup so that unbind has the activity to clear. The anonymous listeners
    // below do not read this field; they capture the final constructor parameter.
    this.target = target;

    // Scratch reference reused for every view that gets a listener. Each such view is fetched
    // untyped first, so the same instance can be cast into the activity field, remembered for
    // unbind and given its listener.
    View view;
    // The quoted description is used only in the exception message when the view is missing or has
    // the wrong class. It names the activity field, so a failing binding can be traced to its
    // declaration.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", ScrollView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    // Pattern for field-plus-click bindings: one untyped lookup, then a cast into the field, then
    // the same instance is saved in storeNameClickable and given a listener. Because one lookup
    // feeds all three steps, the field and the click target are always the same view.
    view = Utils.findRequiredView(source, R.id.store_name, "field 'store_name' and method 'storeDetails'");
    target.store_name = Utils.castView(view, R.id.store_name, "field 'store_name'", TextView.class);
    storeNameClickable = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending. It re-enables only when the main thread runs the step posted by that first
    // click, and the pending state is shared by all such listeners. For example, if store_name and
    // bagging_type are both tapped before that step runs, only storeDetails is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures the constructor's final target parameter, not this.target. It
        // keeps a strong reference to the activity for as long as the view holds the listener,
        // which is why unbind must detach every listener and not only null the fields.
        target.storeDetails();
      }
    });
    // Plain field bindings, such as this one, do the lookup and the cast in a single call and
    // install no listener, so unbind only has to null the field.
    target.step_one = Utils.findRequiredViewAsType(source, R.id.step_one, "field 'step_one'", TextView.class);
    // Bound as a RadioGroup, so the layout element with this id must be a RadioGroup or a subclass
    // of it, or binding fails at the cast.
    target.radio_fulfillment_types = Utils.findRequiredViewAsType(source, R.id.radio_fulfillment_types, "field 'radio_fulfillment_types'", RadioGroup.class);
    target.fulfillment_directions = Utils.findRequiredViewAsType(source, R.id.fulfillment_directions, "field 'fulfillment_directions'", TextView.class);
    target.radio_slot_selection = Utils.findRequiredViewAsType(source, R.id.radio_slot_selection, "field 'radio_slot_selection'", RadioGroup.class);
    target.slot_selection_instructions = Utils.findRequiredViewAsType(source, R.id.slot_selection_instructions, "field 'slot_selection_instructions'", TextView.class);
    target.step_two = Utils.findRequiredViewAsType(source, R.id.step_two, "field 'step_two'", TextView.class);
    // The contact and address inputs are bound as EditText. A layout element that is only a
    // TextView here would fail the cast, even though it would look the same on screen.
    target.full_name = Utils.findRequiredViewAsType(source, R.id.full_name, "field 'full_name'", EditText.class);
    // Containers, labels and inputs are separate lookups, so each of them needs its own id in the
    // layout, and a duplicate id could return the wrong one of two views.
    target.l_phone = Utils.findRequiredViewAsType(source, R.id.l_phone, "field 'l_phone'", LinearLayout.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.l_email = Utils.findRequiredViewAsType(source, R.id.l_email, "field 'l_email'", LinearLayout.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.l_address = Utils.findRequiredViewAsType(source, R.id.l_address, "field 'l_address'", LinearLayout.class);
    target.l_address1 = Utils.findRequiredViewAsType(source, R.id.l_address1, "field 'l_address1'", LinearLayout.class);
    target.address1_label = Utils.findRequiredViewAsType(source, R.id.address1_label, "field 'address1_label'", TextView.class);
    target.address1 = Utils.findRequiredViewAsType(source, R.id.address1, "field 'address1'", EditText.class);
    target.l_address2 = Utils.findRequiredViewAsType(source, R.id.l_address2, "field 'l_address2'", LinearLayout.class);
    target.address2_label = Utils.findRequiredViewAsType(source, R.id.address2_label, "field 'address2_label'", TextView.class);
    target.address2 = Utils.findRequiredViewAsType(source, R.id.address2, "field 'address2'", EditText.class);
    target.l_state = Utils.findRequiredViewAsType(source, R.id.l_state, "field 'l_state'", LinearLayout.class);
    target.state_label = Utils.findRequiredViewAsType(source, R.id.state_label, "field 'state_label'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", EditText.class);
    target.l_city = Utils.findRequiredViewAsType(source, R.id.l_city, "field 'l_city'", LinearLayout.class);
    target.city_label = Utils.findRequiredViewAsType(source, R.id.city_label, "field 'city_label'", TextView.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", EditText.class);
    target.l_zipcode = Utils.findRequiredViewAsType(source, R.id.l_zipcode, "field 'l_zipcode'", LinearLayout.class);
    target.zipcode_label = Utils.findRequiredViewAsType(source, R.id.zipcode_label, "field 'zipcode_label'", TextView.class);
    target.zipcode_required = Utils.findRequiredViewAsType(source, R.id.zipcode_required, "field 'zipcode_required'", TextView.class);
    target.zipcode = Utils.findRequiredViewAsType(source, R.id.zipcode, "field 'zipcode'", EditText.class);
    target.l_country = Utils.findRequiredViewAsType(source, R.id.l_country, "field 'l_country'", LinearLayout.class);
    target.country_label = Utils.findRequiredViewAsType(source, R.id.country_label, "field 'country_label'", TextView.class);
    target.country = Utils.findRequiredViewAsType(source, R.id.country, "field 'country'", EditText.class);
    // Bound as android.widget.Switch. A switch widget from another library that does not extend
    // this class would fail the cast.
    target.safe_place = Utils.findRequiredViewAsType(source, R.id.safe_place, "field 'safe_place'", Switch.class);
    target.l_bagging_types = Utils.findRequiredViewAsType(source, R.id.l_bagging_types, "field 'l_bagging_types'", LinearLayout.class);
    // The field name baggingTypesSelect differs from the id bagging_type. The id is what gets
    // searched; the name only decides which activity field is assigned and what the error message
    // says.
    view = Utils.findRequiredView(source, R.id.bagging_type, "field 'baggingTypesSelect' and method 'baggingTypes'");
    target.baggingTypesSelect = Utils.castView(view, R.id.bagging_type, "field 'baggingTypesSelect'", TextView.class);
    baggingTypeClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Runs baggingTypes on the activity, subject to the same shared debounce as every other
        // listener in this class.
        target.baggingTypes();
      }
    });
    // instructions is bound as a TextView, not an EditText, so the layout element with this id
    // must be a TextView or a subclass of it.
    target.instructions = Utils.findRequiredViewAsType(source, R.id.instructions, "field 'instructions'", TextView.class);
    target.l_location = Utils.findRequiredViewAsType(source, R.id.l_location, "field 'l_location'", LinearLayout.class);
    target.titleDropOffLocation = Utils.findRequiredViewAsType(source, R.id.titleDropOffLocation, "field 'titleDropOffLocation'", TextView.class);
    // Clickable value view for the drop-off location. The same instance becomes the activity field
    // and the listener target, and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.drop_off_location, "field 'drop_off_location' and method 'dropOffLocation'");
    target.drop_off_location = Utils.castView(view, R.id.drop_off_location, "field 'drop_off_location'", TextView.class);
    dropOffLocationClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dropOffLocation();
      }
    });
    target.l_slots = Utils.findRequiredViewAsType(source, R.id.l_slots, "field 'l_slots'", LinearLayout.class);
    // warnings and order_warnings are two separate LinearLayout containers with their own ids;
    // they are looked up independently.
    target.warnings = Utils.findRequiredViewAsType(source, R.id.warnings, "field 'warnings'", LinearLayout.class);
    target.order_warnings = Utils.findRequiredViewAsType(source, R.id.order_warnings, "field 'order_warnings'", LinearLayout.class);
    // The field and the handler share the name slots: the field is assigned here, and the listener
    // calls the activity's slots method, which is a different member.
    view = Utils.findRequiredView(source, R.id.slots, "field 'slots' and method 'slots'");
    target.slots = Utils.castView(view, R.id.slots, "field 'slots'", TextView.class);
    slotsClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.slots();
      }
    });
    target.labelDeliveryAreas = Utils.findRequiredViewAsType(source, R.id.label_delivery_areas, "field 'labelDeliveryAreas'", TextView.class);
    target.textDeliveryAreas = Utils.findRequiredViewAsType(source, R.id.text_delivery_areas, "field 'textDeliveryAreas'", TextView.class);
    target.l_shipments_rates = Utils.findRequiredViewAsType(source, R.id.l_shipments_rates, "field 'l_shipments_rates'", LinearLayout.class);
    // The field step_shipments is bound to the id step_shipments_rates_number, so renaming either
    // side needs a matching change here.
    target.step_shipments = Utils.findRequiredViewAsType(source, R.id.step_shipments_rates_number, "field 'step_shipments'", TextView.class);
    target.radio_shipments_rates = Utils.findRequiredViewAsType(source, R.id.radio_shipments_rates, "field 'radio_shipments_rates'", RadioGroup.class);
    target.shipping_rates_error = Utils.findRequiredViewAsType(source, R.id.shipping_rates_error, "field 'shipping_rates_error'", TextView.class);
    target.step_payment = Utils.findRequiredViewAsType(source, R.id.step_payment, "field 'step_payment'", TextView.class);
    // The continue button is bound as android.widget.Button, so the layout must use Button or a
    // subclass for this id.
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btn_continue' and method 'onContinueClick'");
    target.btn_continue = Utils.castView(view, R.id.btn_continue, "field 'btn_continue'", Button.class);
    continueClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClick();
      }
    });
    target.l_payment_types = Utils.findRequiredViewAsType(source, R.id.l_payment_types, "field 'l_payment_types'", LinearLayout.class);
    target.remaining_balance = Utils.findRequiredViewAsType(source, R.id.remaining_balance, "field 'remaining_balance'", TextView.class);
    target.l_authorized = Utils.findRequiredViewAsType(source, R.id.l_authorized, "field 'l_authorized'", LinearLayout.class);
    target.l_authorized_payments = Utils.findRequiredViewAsType(source, R.id.l_authorized_payments, "field 'l_authorized_payments'", LinearLayout.class);
    // Another RadioGroup; like the other two, it is only bound here and gets no listener, so any
    // change handling has to be set up by the activity.
    target.radio_payment_types = Utils.findRequiredViewAsType(source, R.id.radio_payment_types, "field 'radio_payment_types'", RadioGroup.class);
    target.paymentCheckout = Utils.findRequiredViewAsType(source, R.id.payment_checkout, "field 'paymentCheckout'", TextView.class);
    target.paymentIntro = Utils.findRequiredViewAsType(source, R.id.payment_intro, "field 'paymentIntro'", TextView.class);
    target.billingAddressIntro = Utils.findRequiredViewAsType(source, R.id.billing_address_intro, "field 'billingAddressIntro'", TextView.class);
    target.paymentSummary = Utils.findRequiredViewAsType(source, R.id.payment_summary, "field 'paymentSummary'", TextView.class);
    target.disclaimer = Utils.findRequiredViewAsType(source, R.id.disclaimer, "field 'disclaimer'", TextView.class);
    // The ids ph_label and ph_text feed the fields provisionalHoldLabel and provisionalHoldText;
    // the field names do not match the ids.
    target.provisionalHoldLabel = Utils.findRequiredViewAsType(source, R.id.ph_label, "field 'provisionalHoldLabel'", TextView.class);
    target.provisionalHoldText = Utils.findRequiredViewAsType(source, R.id.ph_text, "field 'provisionalHoldText'", TextView.class);
    target.l_payment_method = Utils.findRequiredViewAsType(source, R.id.l_payment_method, "field 'l_payment_method'", LinearLayout.class);
    target.payment_message = Utils.findRequiredViewAsType(source, R.id.payment_message, "field 'payment_message'", TextView.class);
    // The field layoutPaymentFields is bound to the id l_payment_fields, while the next line binds
    // l_payment_type_fields; these are two different containers.
    target.layoutPaymentFields = Utils.findRequiredViewAsType(source, R.id.l_payment_fields, "field 'layoutPaymentFields'", LinearLayout.class);
    target.l_payment_type_fields = Utils.findRequiredViewAsType(source, R.id.l_payment_type_fields, "field 'l_payment_type_fields'", LinearLayout.class);
    target.l_billing_address = Utils.findRequiredViewAsType(source, R.id.l_billing_address, "field 'l_billing_address'", LinearLayout.class);
    target.l_billing_first_name = Utils.findRequiredViewAsType(source, R.id.l_billing_first_name, "field 'l_billing_first_name'", LinearLayout.class);
    target.billing_first_name = Utils.findRequiredViewAsType(source, R.id.billing_first_name, "field 'billing_first_name'", EditText.class);
    target.l_billing_last_name = Utils.findRequiredViewAsType(source, R.id.l_billing_last_name, "field 'l_billing_last_name'", LinearLayout.class);
    target.billing_last_name = Utils.findRequiredViewAsType(source, R.id.billing_last_name, "field 'billing_last_name'", EditText.class);
    target.l_billing_cardholder_name = Utils.findRequiredViewAsType(source, R.id.l_billing_cardholder_name, "field 'l_billing_cardholder_name'", LinearLayout.class);
    // Most billing fields below take four lookups each: a LinearLayout container, a label, a
    // separate view named with the _required suffix and the EditText input. Every one of these ids
    // must exist in the layout.
    target.billing_cardholder_name_label = Utils.findRequiredViewAsType(source, R.id.billing_cardholder_name_label, "field 'billing_cardholder_name_label'", TextView.class);
    target.billing_cardholder_name_required = Utils.findRequiredViewAsType(source, R.id.billing_cardholder_name_required, "field 'billing_cardholder_name_required'", TextView.class);
    target.billing_cardholder_name = Utils.findRequiredViewAsType(source, R.id.billing_cardholder_name, "field 'billing_cardholder_name'", EditText.class);
    target.l_billing_cardholder_first_name = Utils.findRequiredViewAsType(source, R.id.l_billing_cardholder_first_name, "field 'l_billing_cardholder_first_name'", LinearLayout.class);
    target.billing_cardholder_first_name_label = Utils.findRequiredViewAsType(source, R.id.billing_cardholder_first_name_label, "field 'billing_cardholder_first_name_label'", TextView.class);
    target.billing_cardholder_first_name_required = Utils.findRequiredViewAsType(source, R.id.billing_cardholder_first_name_required, "field 'billing_cardholder_first_name_required'", TextView.class);
    target.billing_cardholder_first_name = Utils.findRequiredViewAsType(source, R.id.billing_cardholder_first_name, "field 'billing_cardholder_first_name'", EditText.class);
    target.l_billing_cardholder_last_name = Utils.findRequiredViewAsType(source, R.id.l_billing_cardholder_last_name, "field 'l_billing_cardholder_last_name'", LinearLayout.class);
    target.billing_cardholder_last_name_label = Utils.findRequiredViewAsType(source, R.id.billing_cardholder_last_name_label, "field 'billing_cardholder_last_name_label'", TextView.class);
    target.billing_cardholder_last_name_required = Utils.findRequiredViewAsType(source, R.id.billing_cardholder_last_name_required, "field 'billing_cardholder_last_name_required'", TextView.class);
    target.billing_cardholder_last_name = Utils.findRequiredViewAsType(source, R.id.billing_cardholder_last_name, "field 'billing_cardholder_last_name'", EditText.class);
    target.l_billing_address_1 = Utils.findRequiredViewAsType(source, R.id.l_billing_address_1, "field 'l_billing_address_1'", LinearLayout.class);
    target.billing_address_1_label = Utils.findRequiredViewAsType(source, R.id.billing_address_1_label, "field 'billing_address_1_label'", TextView.class);
    target.billing_address_1_required = Utils.findRequiredViewAsType(source, R.id.billing_address_1_required, "field 'billing_address_1_required'", TextView.class);
    target.billing_address_1 = Utils.findRequiredViewAsType(source, R.id.billing_address_1, "field 'billing_address_1'", EditText.class);
    target.l_billing_address_2 = Utils.findRequiredViewAsType(source, R.id.l_billing_address_2, "field 'l_billing_address_2'", LinearLayout.class);
    target.billing_address_2_label = Utils.findRequiredViewAsType(source, R.id.billing_address_2_label, "field 'billing_address_2_label'", TextView.class);
    target.billing_address_2_required = Utils.findRequiredViewAsType(source, R.id.billing_address_2_required, "field 'billing_address_2_required'", TextView.class);
    target.billing_address_2 = Utils.findRequiredViewAsType(source, R.id.billing_address_2, "field 'billing_address_2'", EditText.class);
    target.l_billing_city = Utils.findRequiredViewAsType(source, R.id.l_billing_city, "field 'l_billing_city'", LinearLayout.class);
    target.billing_city_label = Utils.findRequiredViewAsType(source, R.id.billing_city_label, "field 'billing_city_label'", TextView.class);
    target.billing_city_required = Utils.findRequiredViewAsType(source, R.id.billing_city_required, "field 'billing_city_required'", TextView.class);
    target.billing_city = Utils.findRequiredViewAsType(source, R.id.billing_city, "field 'billing_city'", EditText.class);
    target.l_billing_state = Utils.findRequiredViewAsType(source, R.id.l_billing_state, "field 'l_billing_state'", LinearLayout.class);
    target.billing_state_label = Utils.findRequiredViewAsType(source, R.id.billing_state_label, "field 'billing_state_label'", TextView.class);
    target.billing_state_required = Utils.findRequiredViewAsType(source, R.id.billing_state_required, "field 'billing_state_required'", TextView.class);
    target.billing_state = Utils.findRequiredViewAsType(source, R.id.billing_state, "field 'billing_state'", EditText.class);
    target.l_billing_postal_code = Utils.findRequiredViewAsType(source, R.id.l_billing_postal_code, "field 'l_billing_postal_code'", LinearLayout.class);
    target.billing_postal_code_label = Utils.findRequiredViewAsType(source, R.id.billing_postal_code_label, "field 'billing_postal_code_label'", TextView.class);
    target.billing_postal_code_required = Utils.findRequiredViewAsType(source, R.id.billing_postal_code_required, "field 'billing_postal_code_required'", TextView.class);
    target.billing_postal_code = Utils.findRequiredViewAsType(source, R.id.billing_postal_code, "field 'billing_postal_code'", EditText.class);
    // The billing country has a container, a label and a required view, but no EditText. Its value
    // view is country_type below, a clickable TextView.
    target.l_billing_country = Utils.findRequiredViewAsType(source, R.id.l_billing_country, "field 'l_billing_country'", LinearLayout.class);
    target.billing_country_label = Utils.findRequiredViewAsType(source, R.id.billing_country_label, "field 'billing_country_label'", TextView.class);
    target.billing_country_required = Utils.findRequiredViewAsType(source, R.id.billing_country_required, "field 'billing_country_required'", TextView.class);
    // Clicks on country_type go to onClickCountryTypes. The view is kept in countryTypeClickable
    // so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.country_type, "field 'country_type' and method 'onClickCountryTypes'");
    target.country_type = Utils.castView(view, R.id.country_type, "field 'country_type'", TextView.class);
    countryTypeClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCountryTypes();
      }
    });
    target.l_billing_phone = Utils.findRequiredViewAsType(source, R.id.l_billing_phone, "field 'l_billing_phone'", LinearLayout.class);
    target.billing_phone_label = Utils.findRequiredViewAsType(source, R.id.billing_phone_label, "field 'billing_phone_label'", TextView.class);
    target.billing_phone_required = Utils.findRequiredViewAsType(source, R.id.billing_phone_required, "field 'billing_phone_required'", TextView.class);
    target.billing_phone = Utils.findRequiredViewAsType(source, R.id.billing_phone, "field 'billing_phone'", EditText.class);
    // Gift card inputs. The ids scv and ean are bound as they stand, each with its own container
    // and EditText.
    target.l_gift_card = Utils.findRequiredViewAsType(source, R.id.l_gift_card, "field 'l_gift_card'", LinearLayout.class);
    target.gift_card_card_number = Utils.findRequiredViewAsType(source, R.id.gift_card_card_number, "field 'gift_card_card_number'", EditText.class);
    target.l_gift_card_scv = Utils.findRequiredViewAsType(source, R.id.l_gift_card_scv, "field 'l_gift_card_scv'", LinearLayout.class);
    target.gift_card_scv = Utils.findRequiredViewAsType(source, R.id.gift_card_scv, "field 'gift_card_scv'", EditText.class);
    target.l_gift_card_ean = Utils.findRequiredViewAsType(source, R.id.l_gift_card_ean, "field 'l_gift_card_ean'", LinearLayout.class);
    target.gift_card_ean = Utils.findRequiredViewAsType(source, R.id.gift_card_ean, "field 'gift_card_ean'", EditText.class);
    target.gift_card_card_holder_name = Utils.findRequiredViewAsType(source, R.id.gift_card_card_holder_name, "field 'gift_card_card_holder_name'", EditText.class);
    target.l_card = Utils.findRequiredViewAsType(source, R.id.l_card, "field 'l_card'", LinearLayout.class);
    // This container is a RelativeLayout, unlike most containers around it, which are
    // LinearLayout. Changing its element type in the layout requires changing the class here, or
    // the cast fails.
    target.l_gift_card_card_holder_name = Utils.findRequiredViewAsType(source, R.id.l_gift_card_card_holder_name, "field 'l_gift_card_card_holder_name'", RelativeLayout.class);
    // Card number and cvv are plain EditText bindings with no listener. Any input handling on them
    // is set up outside this class.
    target.cardNumber = Utils.findRequiredViewAsType(source, R.id.card_number, "field 'cardNumber'", EditText.class);
    target.cvv = Utils.findRequiredViewAsType(source, R.id.cvv, "field 'cvv'", EditText.class);
    // Month and year are two views bound to the same handler, setCardExpDate. Because the debounce
    // is shared, tapping month and then year before the re-enable step runs calls setCardExpDate
    // only once.
    view = Utils.findRequiredView(source, R.id.month, "field 'month' and method 'setCardExpDate'");
    target.month = Utils.castView(view, R.id.month, "field 'month'", TextView.class);
    monthClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCardExpDate();
      }
    });
    // Second binding to setCardExpDate. The handler takes no argument, so it cannot tell from the
    // call whether month or year was tapped.
    view = Utils.findRequiredView(source, R.id.year, "field 'year' and method 'setCardExpDate'");
    target.year = Utils.castView(view, R.id.year, "field 'year'", TextView.class);
    yearClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCardExpDate();
      }
    });
    target.l_cardholder_name = Utils.findRequiredViewAsType(source, R.id.l_cardholder_name, "field 'l_cardholder_name'", LinearLayout.class);
    target.cardHolderName = Utils.findRequiredViewAsType(source, R.id.card_holder_name, "field 'cardHolderName'", EditText.class);
    target.l_cc_zipcode = Utils.findRequiredViewAsType(source, R.id.l_cc_zipcode, "field 'l_cc_zipcode'", LinearLayout.class);
    target.cc_zipcode = Utils.findRequiredViewAsType(source, R.id.cc_zipcode, "field 'cc_zipcode'", EditText.class);
    // Another RelativeLayout container. Its switch is read from the id switch_save_payment into
    // the field savePayment.
    target.l_save_payment_method = Utils.findRequiredViewAsType(source, R.id.l_save_payment_method, "field 'l_save_payment_method'", RelativeLayout.class);
    target.savePayment = Utils.findRequiredViewAsType(source, R.id.switch_save_payment, "field 'savePayment'", Switch.class);
    target.l_reward_redemption = Utils.findRequiredViewAsType(source, R.id.l_reward_redemption, "field 'l_reward_redemption'", LinearLayout.class);
    // Bound as the androidx RecyclerView; the layout must use that class for this id or the cast
    // fails.
    target.rewardsRecyclerView = Utils.findRequiredViewAsType(source, R.id.rewards_recycler_view, "field 'rewardsRecyclerView'", RecyclerView.class);
    target.order_notes = Utils.findRequiredViewAsType(source, R.id.order_notes, "field 'order_notes'", TextView.class);
    // The promotion button is bound as a Button field and a click target at once. Clicks call
    // applyPromotion; reading promoCode is up to the activity.
    view = Utils.findRequiredView(source, R.id.btn_apply_promotion, "field 'btn_apply_promotion' and method 'applyPromotion'");
    target.btn_apply_promotion = Utils.castView(view, R.id.btn_apply_promotion, "field 'btn_apply_promotion'", Button.class);
    promotionClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applyPromotion();
      }
    });
    target.l_applied_promotions = Utils.findRequiredViewAsType(source, R.id.l_applied_promotions, "field 'l_applied_promotions'", LinearLayout.class);
    target.promoCode = Utils.findRequiredViewAsType(source, R.id.promo_code, "field 'promoCode'", EditText.class);
    target.l_promo = Utils.findRequiredViewAsType(source, R.id.l_promo, "field 'l_promo'", LinearLayout.class);
    target.l_gratuity = Utils.findRequiredViewAsType(source, R.id.l_gratuity, "field 'l_gratuity'", LinearLayout.class);
    target.gratuityLabel = Utils.findRequiredViewAsType(source, R.id.gratuity_label, "field 'gratuityLabel'", TextView.class);
    target.gratuity = Utils.findRequiredViewAsType(source, R.id.gratuity, "field 'gratuity'", TextView.class);
    target.l_tax_exempt = Utils.findRequiredViewAsType(source, R.id.l_tax_exempt, "field 'l_tax_exempt'", LinearLayout.class);
    target.labelTaxExempt = Utils.findRequiredViewAsType(source, R.id.label_tax_exempt, "field 'labelTaxExempt'", TextView.class);
    target.taxExemptId = Utils.findRequiredViewAsType(source, R.id.tax_exempt_id, "field 'taxExemptId'", TextView.class);
    target.taxes_not_included = Utils.findRequiredViewAsType(source, R.id.taxes_not_included, "field 'taxes_not_included'", TextView.class);
    // The field l_tax_itemization is bound to the id tax_itemization; the field name has a prefix
    // that the id lacks.
    target.l_tax_itemization = Utils.findRequiredViewAsType(source, R.id.tax_itemization, "field 'l_tax_itemization'", LinearLayout.class);
    // Clicks on the referral button call applyReferral. The referral input is the separate
    // referralCode field bound just below.
    view = Utils.findRequiredView(source, R.id.btn_apply_referral, "field 'btn_apply_referral' and method 'applyReferral'");
    target.btn_apply_referral = Utils.castView(view, R.id.btn_apply_referral, "field 'btn_apply_referral'", Button.class);
    referralClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applyReferral();
      }
    });
    target.l_referral_code = Utils.findRequiredViewAsType(source, R.id.l_referral_code, "field 'l_referral_code'", LinearLayout.class);
    target.referralCode = Utils.findRequiredViewAsType(source, R.id.referral_code, "field 'referralCode'", EditText.class);
    // The field paymentMethod is bound to the id payment_method; clicks call onPaymentMethodClick.
    view = Utils.findRequiredView(source, R.id.payment_method, "field 'paymentMethod' and method 'onPaymentMethodClick'");
    target.paymentMethod = Utils.castView(view, R.id.payment_method, "field 'paymentMethod'", TextView.class);
    paymentMethodClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPaymentMethodClick();
      }
    });
    target.l_amount = Utils.findRequiredViewAsType(source, R.id.l_amount, "field 'l_amount'", LinearLayout.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", EditText.class);
    target.amount_remaining_balance = Utils.findRequiredViewAsType(source, R.id.amount_remaining_balance, "field 'amount_remaining_balance'", TextView.class);
    // The apply-payment button calls onApplyPaymentClick. The amount EditText above is only bound
    // here, not read.
    view = Utils.findRequiredView(source, R.id.btn_apply_payment, "field 'btn_apply_payment' and method 'onApplyPaymentClick'");
    target.btn_apply_payment = Utils.castView(view, R.id.btn_apply_payment, "field 'btn_apply_payment'", Button.class);
    applyPaymentClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApplyPaymentClick();
      }
    });
    // The container and input named acculynk are bound as they stand, and the balance button below
    // has its own handler.
    target.l_acculynk = Utils.findRequiredViewAsType(source, R.id.l_acculynk, "field 'l_acculynk'", LinearLayout.class);
    target.acculynk_card_number = Utils.findRequiredViewAsType(source, R.id.acculynk_card_number, "field 'acculynk_card_number'", EditText.class);
    // Clicks on btn_view_balance call onViewBalanceClick, subject to the shared debounce.
    view = Utils.findRequiredView(source, R.id.btn_view_balance, "field 'btn_view_balance' and method 'onViewBalanceClick'");
    target.btn_view_balance = Utils.castView(view, R.id.btn_view_balance, "field 'btn_view_balance'", Button.class);
    viewBalanceClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewBalanceClick();
      }
    });
    target.step_review_order = Utils.findRequiredViewAsType(source, R.id.step_review_order, "field 'step_review_order'", TextView.class);
    // order_details is a TextView that doubles as a click target for orderDetails.
    view = Utils.findRequiredView(source, R.id.order_details, "field 'order_details' and method 'orderDetails'");
    target.order_details = Utils.castView(view, R.id.order_details, "field 'order_details'", TextView.class);
    orderDetailsClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orderDetails();
      }
    });
    target.step_summary = Utils.findRequiredViewAsType(source, R.id.step_summary, "field 'step_summary'", TextView.class);
    target.estimatedTotalLabel = Utils.findRequiredViewAsType(source, R.id.estimated_total_label, "field 'estimatedTotalLabel'", TextView.class);
    target.estimatedTotal = Utils.findRequiredViewAsType(source, R.id.estimated_total, "field 'estimatedTotal'", TextView.class);
    target.itemTotal = Utils.findRequiredViewAsType(source, R.id.item_total, "field 'itemTotal'", TextView.class);
    target.l_fee = Utils.findRequiredViewAsType(source, R.id.l_fee, "field 'l_fee'", LinearLayout.class);
    target.l_discount = Utils.findRequiredViewAsType(source, R.id.l_discount, "field 'l_discount'", LinearLayout.class);
    // l_authorized_amount is a RelativeLayout, unlike the LinearLayout fee and discount containers
    // just above.
    target.l_authorized_amount = Utils.findRequiredViewAsType(source, R.id.l_authorized_amount, "field 'l_authorized_amount'", RelativeLayout.class);
    target.authorized_amount = Utils.findRequiredViewAsType(source, R.id.authorized_amount, "field 'authorized_amount'", TextView.class);
    // The place-order button's field is btn_place_order, but its handler is onCheckoutClick. The
    // debounce only drops a second click delivered before the re-enable step runs; it does not
    // block a later deliberate tap, so repeat protection has to live in the handler.
    view = Utils.findRequiredView(source, R.id.btn_place_order, "field 'btn_place_order' and method 'onCheckoutClick'");
    target.btn_place_order = Utils.castView(view, R.id.btn_place_order, "field 'btn_place_order'", Button.class);
    placeOrderClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckoutClick();
      }
    });
    // Bound as a MaterialButton, so the layout element must be that class or a subclass; a plain
    // Button would fail the cast.
    view = Utils.findRequiredView(source, R.id.address_book, "field 'address_book' and method 'viewAddressBook'");
    target.address_book = Utils.castView(view, R.id.address_book, "field 'address_book'", MaterialButton.class);
    addressBookClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewAddressBook();
      }
    });
    // The selected address fields are display TextViews; none of them gets a listener.
    target.selected_lbl_address_1 = Utils.findRequiredViewAsType(source, R.id.selected_lbl_address_1, "field 'selected_lbl_address_1'", TextView.class);
    target.selected_lbl_address_2 = Utils.findRequiredViewAsType(source, R.id.selected_lbl_address_2, "field 'selected_lbl_address_2'", TextView.class);
    target.selected_lbl_state = Utils.findRequiredViewAsType(source, R.id.selected_lbl_state, "field 'selected_lbl_state'", TextView.class);
    target.selected_lbl_city = Utils.findRequiredViewAsType(source, R.id.selected_lbl_city, "field 'selected_lbl_city'", TextView.class);
    target.selected_lbl_zipcode = Utils.findRequiredViewAsType(source, R.id.selected_lbl_zipcode, "field 'selected_lbl_zipcode'", TextView.class);
    target.selected_lbl_phone = Utils.findRequiredViewAsType(source, R.id.selected_lbl_phone, "field 'selected_lbl_phone'", TextView.class);
    // Bound as an androidx CardView. The whole card is the click target, and clicks call
    // viewAddressSelectedBook.
    view = Utils.findRequiredView(source, R.id.selected_address_book, "field 'selected_address_book' and method 'viewAddressSelectedBook'");
    target.selected_address_book = Utils.castView(view, R.id.selected_address_book, "field 'selected_address_book'", CardView.class);
    selectedAddressBookClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewAddressSelectedBook();
      }
    });
    // From here on, the bindings are method-only: the view is looked up just to attach a listener
    // and is never stored on the activity. The description therefore names only the method, and
    // the Clickable field is the sole reference kept.
    view = Utils.findRequiredView(source, R.id.add_instructions, "method 'addInstructions'");
    addInstructionsClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addInstructions();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_order_notes, "method 'editOrderNotes'");
    editOrderNotesClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editOrderNotes();
      }
    });
    // The id cardscannerbtnpay is bound as it stands, and clicks call getCardScanInfo.
    view = Utils.findRequiredView(source, R.id.cardscannerbtnpay, "method 'getCardScanInfo'");
    cardScannerClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCardScanInfo();
      }
    });
    // Edit action for the gratuity. Only the listener is bound; the gratuity label and value views
    // are the fields bound earlier.
    view = Utils.findRequiredView(source, R.id.edit_gratuity, "method 'editGratuity'");
    editGratuityClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editGratuity();
      }
    });
    // Edit action for the tax-exempt section, bound only as a click target.
    view = Utils.findRequiredView(source, R.id.edit_tax_exempt, "method 'editTaxExempt'");
    editTaxExemptClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editTaxExempt();
      }
    });
    // Last listener installed. Like the other method-only bindings, it relies on
    // editRewardRedemptionClickable for teardown in unbind.
    view = Utils.findRequiredView(source, R.id.edit_reward_redemption, "method 'editRewardRedemption'");
    editRewardRedemptionClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editRewardRedemption();
      }
    });
  }

  /**
   * Undoes the constructor in three steps: mark the binding cleared, null the activity's view
   * fields, then detach and drop each stored listener view. Afterwards the activity no longer
   * reaches the views through its fields, and the views no longer hold listeners that capture the
   * activity.
   */
  @Override
  public void unbind() {
    // The local copy keeps the activity reachable for the rest of this method, after the field is
    // cleared.
    CheckoutActivity target = this.target;
    // Guard against a second call. The first call nulls this.target, so for example bind, unbind,
    // unbind throws IllegalStateException at the second unbind. Without the guard, the second call
    // would reach the Clickable fields, which are null by then, and fail with a
    // NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any field work, so the binding is marked cleared as soon as the guard has
    // passed.
    this.target = null;

    // Drops the activity's references to the views. Activity code that reads one of these fields
    // after unbind sees null, so such code must either run before unbinding or check for null.
    target.rootView = null;
    target.toolbar = null;
    target.toolbar_title = null;
    target.store_name = null;
    target.step_one = null;
    target.radio_fulfillment_types = null;
    target.fulfillment_directions = null;
    target.radio_slot_selection = null;
    target.slot_selection_instructions = null;
    target.step_two = null;
    target.full_name = null;
    target.l_phone = null;
    target.phone = null;
    target.l_email = null;
    target.email = null;
    target.l_address = null;
    target.l_address1 = null;
    target.address1_label = null;
    target.address1 = null;
    target.l_address2 = null;
    target.address2_label = null;
    target.address2 = null;
    target.l_state = null;
    target.state_label = null;
    target.state = null;
    target.l_city = null;
    target.city_label = null;
    target.city = null;
    target.l_zipcode = null;
    target.zipcode_label = null;
    target.zipcode_required = null;
    target.zipcode = null;
    target.l_country = null;
    target.country_label = null;
    target.country = null;
    target.safe_place = null;
    target.l_bagging_types = null;
    // The field baggingTypesSelect is cleared here, while its listener is detached further down
    // through baggingTypeClickable.
    target.baggingTypesSelect = null;
    target.instructions = null;
    target.l_location = null;
    target.titleDropOffLocation = null;
    target.drop_off_location = null;
    target.l_slots = null;
    target.warnings = null;
    target.order_warnings = null;
    target.slots = null;
    target.labelDeliveryAreas = null;
    target.textDeliveryAreas = null;
    target.l_shipments_rates = null;
    target.step_shipments = null;
    target.radio_shipments_rates = null;
    target.shipping_rates_error = null;
    target.step_payment = null;
    target.btn_continue = null;
    target.l_payment_types = null;
    target.remaining_balance = null;
    target.l_authorized = null;
    target.l_authorized_payments = null;
    target.radio_payment_types = null;
    target.paymentCheckout = null;
    target.paymentIntro = null;
    target.billingAddressIntro = null;
    target.paymentSummary = null;
    target.disclaimer = null;
    target.provisionalHoldLabel = null;
    target.provisionalHoldText = null;
    target.l_payment_method = null;
    target.payment_message = null;
    target.layoutPaymentFields = null;
    target.l_payment_type_fields = null;
    target.l_billing_address = null;
    target.l_billing_first_name = null;
    target.billing_first_name = null;
    target.l_billing_last_name = null;
    target.billing_last_name = null;
    target.l_billing_cardholder_name = null;
    target.billing_cardholder_name_label = null;
    target.billing_cardholder_name_required = null;
    target.billing_cardholder_name = null;
    target.l_billing_cardholder_first_name = null;
    target.billing_cardholder_first_name_label = null;
    target.billing_cardholder_first_name_required = null;
    target.billing_cardholder_first_name = null;
    target.l_billing_cardholder_last_name = null;
    target.billing_cardholder_last_name_label = null;
    target.billing_cardholder_last_name_required = null;
    target.billing_cardholder_last_name = null;
    target.l_billing_address_1 = null;
    target.billing_address_1_label = null;
    target.billing_address_1_required = null;
    target.billing_address_1 = null;
    target.l_billing_address_2 = null;
    target.billing_address_2_label = null;
    target.billing_address_2_required = null;
    target.billing_address_2 = null;
    target.l_billing_city = null;
    target.billing_city_label = null;
    target.billing_city_required = null;
    target.billing_city = null;
    target.l_billing_state = null;
    target.billing_state_label = null;
    target.billing_state_required = null;
    target.billing_state = null;
    target.l_billing_postal_code = null;
    target.billing_postal_code_label = null;
    target.billing_postal_code_required = null;
    target.billing_postal_code = null;
    target.l_billing_country = null;
    target.billing_country_label = null;
    target.billing_country_required = null;
    // country_type is nulled here; its click listener is removed separately through
    // countryTypeClickable.
    target.country_type = null;
    target.l_billing_phone = null;
    target.billing_phone_label = null;
    target.billing_phone_required = null;
    target.billing_phone = null;
    target.l_gift_card = null;
    target.gift_card_card_number = null;
    target.l_gift_card_scv = null;
    target.gift_card_scv = null;
    target.l_gift_card_ean = null;
    target.gift_card_ean = null;
    target.gift_card_card_holder_name = null;
    target.l_card = null;
    target.l_gift_card_card_holder_name = null;
    target.cardNumber = null;
    target.cvv = null;
    // Both card expiry fields are nulled; their two listeners are removed below.
    target.month = null;
    target.year = null;
    target.l_cardholder_name = null;
    target.cardHolderName = null;
    target.l_cc_zipcode = null;
    target.cc_zipcode = null;
    target.l_save_payment_method = null;
    target.savePayment = null;
    target.l_reward_redemption = null;
    target.rewardsRecyclerView = null;
    target.order_notes = null;
    target.btn_apply_promotion = null;
    target.l_applied_promotions = null;
    target.promoCode = null;
    target.l_promo = null;
    target.l_gratuity = null;
    target.gratuityLabel = null;
    target.gratuity = null;
    target.l_tax_exempt = null;
    target.labelTaxExempt = null;
    target.taxExemptId = null;
    target.taxes_not_included = null;
    target.l_tax_itemization = null;
    target.btn_apply_referral = null;
    target.l_referral_code = null;
    target.referralCode = null;
    target.paymentMethod = null;
    target.l_amount = null;
    target.amount = null;
    target.amount_remaining_balance = null;
    target.btn_apply_payment = null;
    target.l_acculynk = null;
    target.acculynk_card_number = null;
    target.btn_view_balance = null;
    target.step_review_order = null;
    target.order_details = null;
    target.step_summary = null;
    target.estimatedTotalLabel = null;
    target.estimatedTotal = null;
    target.itemTotal = null;
    target.l_fee = null;
    target.l_discount = null;
    target.l_authorized_amount = null;
    target.authorized_amount = null;
    target.btn_place_order = null;
    // The field address_book is nulled here, and its MaterialButton listener is detached below.
    target.address_book = null;
    target.selected_lbl_address_1 = null;
    target.selected_lbl_address_2 = null;
    target.selected_lbl_state = null;
    target.selected_lbl_city = null;
    target.selected_lbl_zipcode = null;
    target.selected_lbl_phone = null;
    // Last activity field to be cleared. The views that have no activity field are handled only
    // through their Clickable fields below.
    target.selected_address_book = null;

    // Each listener is removed before its reference is dropped. The listener holds the activity,
    // so leaving it on a view that outlives this binding would keep the activity reachable and let
    // later clicks call into it.
    storeNameClickable.setOnClickListener(null);
    storeNameClickable = null;
    baggingTypeClickable.setOnClickListener(null);
    baggingTypeClickable = null;
    dropOffLocationClickable.setOnClickListener(null);
    dropOffLocationClickable = null;
    slotsClickable.setOnClickListener(null);
    slotsClickable = null;
    continueClickable.setOnClickListener(null);
    continueClickable = null;
    countryTypeClickable.setOnClickListener(null);
    countryTypeClickable = null;
    // Month and year each had their own listener instance, so both have to be detached even though
    // they share a handler.
    monthClickable.setOnClickListener(null);
    monthClickable = null;
    yearClickable.setOnClickListener(null);
    yearClickable = null;
    promotionClickable.setOnClickListener(null);
    promotionClickable = null;
    referralClickable.setOnClickListener(null);
    referralClickable = null;
    paymentMethodClickable.setOnClickListener(null);
    paymentMethodClickable = null;
    applyPaymentClickable.setOnClickListener(null);
    applyPaymentClickable = null;
    viewBalanceClickable.setOnClickListener(null);
    viewBalanceClickable = null;
    orderDetailsClickable.setOnClickListener(null);
    orderDetailsClickable = null;
    // After this, taps on the place-order button reach no handler.
    placeOrderClickable.setOnClickListener(null);
    placeOrderClickable = null;
    addressBookClickable.setOnClickListener(null);
    addressBookClickable = null;
    selectedAddressBookClickable.setOnClickListener(null);
    selectedAddressBookClickable = null;
    // This is the only place the add-instructions view's listener can be removed, because the
    // activity has no field for that view.
    addInstructionsClickable.setOnClickListener(null);
    addInstructionsClickable = null;
    editOrderNotesClickable.setOnClickListener(null);
    editOrderNotesClickable = null;
    cardScannerClickable.setOnClickListener(null);
    cardScannerClickable = null;
    editGratuityClickable.setOnClickListener(null);
    editGratuityClickable = null;
    editTaxExemptClickable.setOnClickListener(null);
    editTaxExemptClickable = null;
    // Last teardown step. Once it runs, the binding holds no activity or view references, and a
    // further unbind fails at the guard.
    editRewardRedemptionClickable.setOnClickListener(null);
    editRewardRedemptionClickable = null;
  }
}
