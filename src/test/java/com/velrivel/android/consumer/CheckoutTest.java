/*
 * Runs the checkout screen for a signed-in user against the stub API, which holds stores,
 * fulfillment types, slots, payments and orders as JSON that the tests read and edit. Each test
 * starts from checkout() and picks options by position in radio groups that fill asynchronously.
 * It then inspects either the screen or the orders array: draft() reads the order checkout is
 * editing, and placedOrder() reads the one that reached "submitted". The flows cover fulfillment
 * and slot choice, required-field messages, card, gift-card, EBT-balance and saved-card payments,
 * promotion and referral codes, tax exemption, rewards, and delivery to a saved address.
 */
package com.velrivel.android.consumer;

import static com.velrivel.android.consumer.TestSupport.await;
import static com.velrivel.android.consumer.TestSupport.awaitDialogMessage;
import static com.velrivel.android.consumer.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velrivel.android.consumer.api.services.VelrivelService;
import com.velrivel.android.consumer.model.shopping.ShoppingList;
import com.velrivel.stub.ApiServer;
import com.velrivel.stub.cardscanner.CardScanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Ana's list (2 of the milk) checked out at her store. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    private ApiServer api;

    @Before
    public void setUp() throws Exception {
        api = TestSupport.api();
        TestSupport.signIn();
    }

    private CheckoutActivity checkout() {
        // The list is built from JSON holding only an id, using the same Gson as the app's
        // service, and is handed over in the intent under "list".
        ShoppingList list = VelrivelService.gson.fromJson("{\"id\":\"l1\"}", ShoppingList.class);
        CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CheckoutActivity.class).putExtra("list", list)).setup().get();
        // Fulfillment buttons are added only after the API answers, so the screen is returned once
        // at least one exists.
        await(() -> checkout.radio_fulfillment_types.getChildCount() > 0);
        return checkout;
    }

    private static void check(RadioGroup group, int position) {
        // Waits until the group has a button at that position, because buttons arrive
        // asynchronously. setChecked on the child then registers with the group as a selection.
        await(() -> group.getChildCount() > position);
        ((RadioButton) group.getChildAt(position)).setChecked(true);
    }

    private static void dismissDialog() {
        // Closes the dialog the previous step opened before the test goes on.
        ShadowDialog.getLatestDialog().dismiss();
    }

    private JsonObject placedOrder() {
        // Returns the first order whose status is "submitted", skipping drafts, or null when none
        // has been placed yet.
        for (JsonElement order : api.data.getAsJsonArray("orders")) {
            if (order.getAsJsonObject().get("status").getAsString().equals("submitted")) {
                return order.getAsJsonObject();
            }
        }
        return null;
    }

    /** The order that checkout made. */
    private JsonObject draft() {
        JsonArray orders = api.data.getAsJsonArray("orders");
        // Takes the last entry of the orders array, so checkout's order is expected to be appended
        // after any orders the stub already held; an empty array would make the index -1 and
        // throw.
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    @Test
    public void switchingTheTypeClearsTheOldTypesChoices() {
        // The first store gains types "3" and "4", and the first drop-off location is given
        // store_id 101. All of this happens before checkout() starts the screen.
        JsonArray types = api.data.getAsJsonArray("stores").get(0).getAsJsonObject().getAsJsonArray("fulfillment_type_ids");
        types.add("3");
        types.add("4");
        api.data.getAsJsonArray("drop_off_locations").get(0).getAsJsonObject().addProperty("store_id", "101");
        CheckoutActivity checkout = checkout();
        check(checkout.radio_fulfillment_types, 2);
        check(checkout.radio_slot_selection, 0);
        SignUpActivityTest.pick(checkout.drop_off_location, 0);
        // Both choices are saved to the draft order on the API, so the test waits for them there
        // before switching type.
        await(() -> draft().has("drop_off_location_id") && draft().has("order_slot"));
        check(checkout.radio_fulfillment_types, 3);
        // Switching to the fourth type (id "4") removes order_slot from the draft. It also blanks
        // slot_id and drop_off_location_id to empty strings rather than deleting them.
        await(() -> !draft().has("order_slot"));
        assertEquals("4", draft().get("fulfillment_type_id").getAsString());
        assertEquals("", draft().get("slot_id").getAsString());
        assertEquals("", draft().get("drop_off_location_id").getAsString());
    }

    @Test
    public void pickupWithASlotPlacesTheOrderOnce() {
        CheckoutActivity checkout = checkout();
        assertEquals("WalterMart Makati", checkout.store_name.getText().toString());
        // Continuing with nothing chosen stops at a dialog asking for a fulfillment type. With a
        // type but no slot, it asks for a slot next.
        click(checkout.btn_continue);
        assertEquals("Choose how you want to get your order.", awaitDialogMessage());
        dismissDialog();
        check(checkout.radio_fulfillment_types, 0);
        // The first type shows these directions and keeps the safe-place field hidden, whereas the
        // delivery test shows that field for the second type.
        assertEquals("Pick up your order at the customer service desk.", checkout.fulfillment_directions.getText().toString());
        assertEquals(View.GONE, checkout.safe_place.getVisibility());
        click(checkout.btn_continue);
        assertEquals("Choose a time slot.", awaitDialogMessage());
        dismissDialog();

        check(checkout.radio_slot_selection, 1);
        SignUpActivityTest.pick(checkout.baggingTypesSelect, 0);
        // The bag choice is confirmed through the field's text before continuing.
        await(() -> checkout.baggingTypesSelect.getText().toString().equals("Paper bags"));
        click(checkout.btn_continue);
        assertEquals("Ana Cruz", checkout.full_name.getText().toString());
        // Pickup fills the name from the signed-in user and hides the address section.
        assertEquals(View.GONE, checkout.l_address.getVisibility());
        // The two milks come to P190.00, as the order-details dialog also lists below, and the
        // estimate reads P199.50.
        await(() -> checkout.itemTotal.getText().toString().equals("Items: P190.00"));
        assertEquals("P199.50", checkout.estimatedTotal.getText().toString());
        assertEquals("Taxes are not included in the prices.", ((TextView) checkout.findViewById(R.id.taxes_not_included)).getText().toString());
        // Payment type 3 is chosen so the order goes through with no payment fields filled; the
        // delivery test uses it the same way.
        check(checkout.radio_payment_types, 3);
        click(checkout.order_details);
        assertEquals("2 x Fresh Milk, Whole  P190.00", awaitDialogMessage());
        dismissDialog();

        // Two calls in a row must still lead to a single placed order, and the thank-you dialog
        // carries the order number.
        checkout.onCheckoutClick();
        checkout.onCheckoutClick();
        assertTrue(awaitDialogMessage().startsWith("Thank you! Your order number is "));
        // A further call after the order was placed still leaves the thank-you dialog's OK button
        // on screen.
        checkout.onCheckoutClick();
        TestSupport.settle();
        assertTrue(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).isShown());
        // The submitted order carries the pickup name, the "paper" bagging id, and a slot id
        // ending in "_14" for the second slot chosen above.
        JsonObject order = placedOrder();
        assertEquals("Ana Cruz", order.get("fulfillment_name").getAsString());
        assertEquals("paper", order.get("bagging_type_id").getAsString());
        assertTrue(order.get("slot_id").getAsString().endsWith("_14"));
        // Pressing OK on the thank-you dialog finishes checkout.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(checkout.isFinishing());
    }

    /** Pickup with the first slot, up to the payment. */
    private CheckoutActivity toPayment() {
        CheckoutActivity checkout = checkout();
        check(checkout.radio_fulfillment_types, 0);
        check(checkout.radio_slot_selection, 0);
        // Continue is pressed only once an estimate is shown, and the helper returns when all four
        // payment types are listed.
        await(() -> checkout.estimatedTotal.getText().length() > 0);
        click(checkout.btn_continue);
        await(() -> checkout.radio_payment_types.getChildCount() == 4);
        return checkout;
    }

    private static void typeInDialog(String text) {
        // The dialog's custom panel is expected to hold the EditText as its first child. The text
        // goes there and the positive button confirms it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText(text);
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void aCardPaymentNeedsEachFieldThenPlacesTheOrder() {
        CheckoutActivity checkout = toPayment();
        assertEquals("Pay now, or at pickup.", checkout.paymentIntro.getText().toString());
        // Type 0 is the card form: the cardholder name is marked required, and the phone and
        // billing state are not shown.
        check(checkout.radio_payment_types, 0);
        assertEquals(View.VISIBLE, checkout.billing_cardholder_name_required.getVisibility());
        assertEquals(View.GONE, checkout.billing_phone_required.getVisibility());
        assertEquals(View.GONE, checkout.l_billing_state.getVisibility());
        // Placing with empty fields sets an error on card number, month and billing city in one
        // pass.
        click(checkout.btn_place_order);
        assertEquals("Card number is required", checkout.cardNumber.getError().toString());
        assertEquals("Month is required", checkout.month.getError().toString());
        assertEquals("Required", checkout.billing_city.getError().toString());

        // Hands the stub scanner a card, and the scan button then fills the form, with month 8
        // coming out zero-padded as "08".
        CardScanner.present(new CardScanner.Card("4111111111114242", 8, 2030, "Ana Cruz"));
        click(checkout.findViewById(R.id.cardscannerbtnpay));
        await(() -> checkout.cardNumber.getText().toString().equals("4111111111114242"));
        assertEquals("08", checkout.month.getText().toString());
        checkout.cvv.setText("123");
        checkout.billing_cardholder_name.setText("Ana Cruz");
        checkout.billing_address_1.setText("12 Jupiter St");
        checkout.billing_city.setText("Makati");
        checkout.billing_postal_code.setText("1209");
        click(checkout.btn_place_order);
        assertTrue(awaitDialogMessage().startsWith("Thank you!"));
        // The single payment is named from the card's last four digits, 4242, and charges the
        // whole P199.50.
        JsonObject payment = placedOrder().getAsJsonArray("payments").get(0).getAsJsonObject();
        assertEquals("Credit card ending 4242", payment.get("name").getAsString());
        assertEquals("P199.50", payment.get("amount").getAsString());
    }

    @Test
    public void anEbtBalanceThenAGiftCardAndASavedCardPayItAll() {
        CheckoutActivity checkout = toPayment();
        // Type 2 takes a card number and shows its balance on request, P250.00 here. Switching to
        // type 1 clears that message.
        check(checkout.radio_payment_types, 2);
        checkout.acculynk_card_number.setText("5077000011112222");
        click(checkout.btn_view_balance);
        await(() -> checkout.payment_message.getText().toString().equals("Balance: P250.00"));
        assertTrue(checkout.payment_message.isShown());
        check(checkout.radio_payment_types, 1);
        assertEquals("", checkout.payment_message.getText().toString());
        checkout.gift_card_card_number.setText("6000111122223333");
        checkout.gift_card_scv.setText("123");
        checkout.amount.setText("150");
        // Asking 150 from a gift card holding P100.00 is refused with a dialog, and the next apply
        // is the first one listed.
        click(checkout.btn_apply_payment);
        assertEquals("The card has only P100.00", awaitDialogMessage());
        dismissDialog();
        checkout.amount.setText("100");
        click(checkout.btn_apply_payment);
        // Applying 100 against the 199.50 estimate leaves 199.50 - 100 = 99.50 to pay, with one
        // authorized payment listed.
        await(() -> checkout.remaining_balance.getText().toString().equals("Still to pay: P99.50"));
        assertEquals(1, checkout.l_authorized_payments.getChildCount());

        check(checkout.radio_payment_types, 0);
        // Saved card 0 under type 0 pays the rest: 99.50 brings the remainder to 0.00 and the paid
        // total to 100 + 99.50 = 199.50.
        SignUpActivityTest.pick(checkout.paymentMethod, 0);
        assertEquals("Visa ending 4242", checkout.paymentMethod.getText().toString());
        checkout.amount.setText("99.50");
        click(checkout.btn_apply_payment);
        await(() -> checkout.remaining_balance.getText().toString().equals("Still to pay: P0.00"));
        assertEquals("Paid: P199.50", checkout.authorized_amount.getText().toString());
        click(checkout.btn_place_order);
        assertTrue(awaitDialogMessage().startsWith("Thank you!"));
        // Both authorized payments, the gift card and the saved card, end up on the submitted
        // order.
        assertEquals(2, placedOrder().getAsJsonArray("payments").size());
    }

    @Test
    public void promotionReferralTaxExemptAndAReward() {
        CheckoutActivity checkout = toPayment();
        checkout.promoCode.setText("bogus");
        click(checkout.btn_apply_promotion);
        // The message shows the code upper-cased, turning "bogus" into BOGUS.
        assertEquals("The promotion code BOGUS is not valid", awaitDialogMessage());
        dismissDialog();
        checkout.promoCode.setText("save10");
        click(checkout.btn_apply_promotion);
        // A valid code adds one applied-promotion row, and the estimate moves from P199.50 to
        // P179.55.
        await(() -> checkout.l_applied_promotions.getChildCount() == 1);
        assertEquals("P179.55", checkout.estimatedTotal.getText().toString());
        checkout.referralCode.setText("ANA2026");
        click(checkout.btn_apply_referral);
        // A referral code the stub refuses is reported in a dialog that names it.
        assertEquals("The referral code ANA2026 can't be used", awaitDialogMessage());
        dismissDialog();

        click(checkout.findViewById(R.id.edit_tax_exempt));
        // Entering TX-1 as the tax-exempt id brings the estimate to P171.00 and leaves no tax
        // itemization rows.
        typeInDialog("TX-1");
        await(() -> checkout.estimatedTotal.getText().toString().equals("P171.00"));
        assertEquals(0, checkout.l_tax_itemization.getChildCount());

        RecyclerView rewards = checkout.rewardsRecyclerView;
        // Waits until rows 0 and 1 are bound, since findViewHolderForAdapterPosition returns null
        // for rows not laid out yet.
        await(() -> rewards.getAdapter() != null && rewards.findViewHolderForAdapterPosition(1) != null);
        // Points are shown with a thousands separator, so the first reward reads 1,200 and the
        // second reads 200.
        assertEquals("1,200 points", ((TextView) rewards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.points)).getText().toString());
        assertEquals("200 points", ((TextView) rewards.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.points)).getText().toString());
        click(checkout.findViewById(R.id.edit_reward_redemption));
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().findViewById(R.id.progress) != null);
        // The offer row is taken as the grandparent of its progress view, whose text reads "1200"
        // over "of 1000".
        View offer = (View) ShadowDialog.getLatestDialog().findViewById(R.id.progress).getParent().getParent();
        assertEquals("1200\nof 1000", ((TextView) offer.findViewById(R.id.progress)).getText().toString());
        // The amount is set before the offer is clicked and is still 20 afterwards, while the
        // estimate drops from P171.00 to P71.00.
        checkout.amount.setText("20");
        click(offer);
        await(() -> checkout.estimatedTotal.getText().toString().equals("P71.00"));
        assertEquals("20", checkout.amount.getText().toString());
    }

    @Test
    public void deliveryToAnAddressFromTheAddressBook() {
        CheckoutActivity checkout = checkout();
        // The second type shows the safe-place field, lists delivery postal codes 1200 and 1209,
        // and shows the warnings.
        check(checkout.radio_fulfillment_types, 1);
        assertEquals(View.VISIBLE, checkout.safe_place.getVisibility());
        await(() -> checkout.textDeliveryAreas.getText().toString().equals("1200, 1209"));
        assertEquals(View.VISIBLE, checkout.warnings.getVisibility());
        check(checkout.radio_slot_selection, 0);
        click(checkout.btn_continue);
        assertEquals(View.VISIBLE, checkout.l_address.getVisibility());
        // The phone is cleared so that placing the order flags it along with the missing street.
        checkout.phone.setText("");
        click(checkout.btn_place_order);
        assertEquals("Phone is required", checkout.phone.getError().toString());
        assertEquals("Address is required", checkout.address1.getError().toString());

        check(checkout.radio_payment_types, 3);
        // Picking saved address 0 fills the street and shows its summary with postal code 1209.
        SignUpActivityTest.pick(checkout.address_book, 0);
        assertEquals("12 Jupiter St", checkout.address1.getText().toString());
        assertEquals(View.VISIBLE, checkout.selected_address_book.getVisibility());
        assertEquals("1209", checkout.selected_lbl_zipcode.getText().toString());
        // With the phone still empty, nothing reaches the draft: after pending work settles it has
        // no fulfillment_phone.
        click(checkout.btn_place_order);
        TestSupport.settle();
        assertFalse(draft().has("fulfillment_phone"));
        checkout.phone.setText("5550000000");
        click(checkout.btn_place_order);
        assertTrue(awaitDialogMessage().startsWith("Thank you!"));
        JsonObject order = placedOrder();
        assertEquals("12 Jupiter St", order.get("delivery_address_1").getAsString());
        // The delivery order stores the street and an estimate of P298.50, against P199.50 for
        // pickup in the other tests.
        assertEquals("P298.50", order.get("estimated_total").getAsString());
    }
}
