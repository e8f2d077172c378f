package com.velrivel.android.consumer;

import static com.velrivel.android.consumer.TestSupport.await;
import static com.velrivel.android.consumer.TestSupport.awaitDialogMessage;
import static com.velrivel.android.consumer.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velrivel.android.consumer.api.services.VelrivelService;
import com.velrivel.android.consumer.model.shopping.ShoppingList;
import com.velrivel.stub.ApiServer;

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
        ShoppingList list = VelrivelService.gson.fromJson("{\"id\":\"l1\"}", ShoppingList.class);
        CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CheckoutActivity.class).putExtra("list", list)).setup().get();
        await(() -> checkout.radio_fulfillment_types.getChildCount() == 2);
        return checkout;
    }

    private static void check(RadioGroup group, int position) {
        await(() -> group.getChildCount() > position);
        ((RadioButton) group.getChildAt(position)).setChecked(true);
    }

    private static void dismissDialog() {
        ShadowDialog.getLatestDialog().dismiss();
    }

    private JsonObject placedOrder() {
        for (JsonElement order : api.data.getAsJsonArray("orders")) {
            if (order.getAsJsonObject().get("status").getAsString().equals("submitted")) {
                return order.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void pickupWithASlotPlacesTheOrderOnce() {
        CheckoutActivity checkout = checkout();
        assertEquals("WalterMart Makati", checkout.store_name.getText().toString());
        click(checkout.btn_continue);
        assertEquals("Choose how you want to get your order.", awaitDialogMessage());
        dismissDialog();
        check(checkout.radio_fulfillment_types, 0);
        assertEquals("Pick up your order at the customer service desk.", checkout.fulfillment_directions.getText().toString());
        assertEquals(View.GONE, checkout.safe_place.getVisibility());
        click(checkout.btn_continue);
        assertEquals("Choose a time slot.", awaitDialogMessage());
        dismissDialog();

        check(checkout.radio_slot_selection, 1);
        SignUpActivityTest.pick(checkout.baggingTypesSelect, 0);
        await(() -> checkout.baggingTypesSelect.getText().toString().equals("Paper bags"));
        click(checkout.btn_continue);
        assertEquals("Ana Cruz", checkout.full_name.getText().toString());
        assertEquals(View.GONE, checkout.l_address.getVisibility());
        await(() -> checkout.itemTotal.getText().toString().equals("Items: P190.00"));
        assertEquals("P190.00", checkout.estimatedTotal.getText().toString());
        click(checkout.order_details);
        assertEquals("2 x Fresh Milk, Whole  P190.00", awaitDialogMessage());
        dismissDialog();

        checkout.onCheckoutClick();
        checkout.onCheckoutClick();
        assertTrue(awaitDialogMessage().startsWith("Thank you! Your order number is "));
        checkout.onCheckoutClick();
        TestSupport.settle();
        assertTrue(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).isShown());
        JsonObject order = placedOrder();
        assertEquals("Ana Cruz", order.get("fulfillment_name").getAsString());
        assertEquals("paper", order.get("bagging_type_id").getAsString());
        assertTrue(order.get("slot_id").getAsString().endsWith("_14"));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(checkout.isFinishing());
    }

    @Test
    public void deliveryToAnAddressFromTheAddressBook() {
        CheckoutActivity checkout = checkout();
        check(checkout.radio_fulfillment_types, 1);
        assertEquals(View.VISIBLE, checkout.safe_place.getVisibility());
        await(() -> checkout.textDeliveryAreas.getText().toString().equals("1200, 1209"));
        assertEquals(View.VISIBLE, checkout.warnings.getVisibility());
        check(checkout.radio_slot_selection, 0);
        click(checkout.btn_continue);
        assertEquals(View.VISIBLE, checkout.l_address.getVisibility());
        checkout.phone.setText("");
        click(checkout.btn_place_order);
        assertEquals("Phone is required", checkout.phone.getError().toString());
        assertEquals("Address is required", checkout.address1.getError().toString());

        checkout.phone.setText("5550000000");
        SignUpActivityTest.pick(checkout.address_book, 0);
        assertEquals("12 Jupiter St", checkout.address1.getText().toString());
        assertEquals(View.VISIBLE, checkout.selected_address_book.getVisibility());
        assertEquals("1209", checkout.selected_lbl_zipcode.getText().toString());
        click(checkout.btn_place_order);
        assertTrue(awaitDialogMessage().startsWith("Thank you!"));
        JsonObject order = placedOrder();
        assertEquals("12 Jupiter St", order.get("delivery_address_1").getAsString());
        assertEquals("P289.00", order.get("estimated_total").getAsString());
    }
}
