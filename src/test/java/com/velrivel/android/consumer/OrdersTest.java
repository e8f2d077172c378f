/*
 * Exercises the order screens under Robolectric against ApiServer: the orders list opened from the
 * main menu, one order's details, and adding items to an order. Each test first gets the server
 * and signs in, then drives the UI and waits with await for asynchronous answers before asserting
 * on view text. Tests change server behaviour by editing the seeded JSON in api.data or by setting
 * api.slow to hold back matching requests. The row and text helpers poll a RecyclerView until a
 * bound holder exists, and order builds OrderActivity from a seeded order parsed with the app's
 * own Gson.
 */
package com.velrivel.android.consumer;

import static com.velrivel.android.consumer.TestSupport.await;
import static com.velrivel.android.consumer.TestSupport.awaitStarted;
import static com.velrivel.android.consumer.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrivel.android.consumer.api.services.VelrivelService;
import com.velrivel.android.consumer.model.orders.Order;
import com.velrivel.stub.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** Ana's orders: o1 ready for pickup, o2 a delivery being prepared, o0 completed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class OrdersTest {

    /**
     * Server for this test; its data object is both the fixture that order() reads and the state
     * that assertions check after UI actions.
     */
    private ApiServer api;

    @Before
    public void setUp() throws Exception {
        api = TestSupport.api();
        TestSupport.signIn();
    }

    private static View row(RecyclerView list, int position) {
        // Waits for a holder at the adapter position and also for its itemView to be VISIBLE, so
        // row() cannot return a row that a failed load left hidden; code expecting an INVISIBLE
        // row must read the holder directly.
        await(() -> list.findViewHolderForAdapterPosition(position) != null
                && list.findViewHolderForAdapterPosition(position).itemView.getVisibility() == View.VISIBLE);
        // Looks the holder up again because the polled lambda yields only a boolean.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        // Unchecked cast: the id must name a TextView in the given subtree, or this throws.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private OrderActivity order(int index) {
        // index is the position in the seeded orders array, not an id: order(0) is o1 and order(2)
        // is o2.
        Order order = VelrivelService.gson.fromJson(api.data.getAsJsonArray("orders").get(index), Order.class);
        // The Order travels as a parcelable extra under "order"; setup() takes the activity
        // through create, start and resume so it begins loading.
        return Robolectric.buildActivity(OrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class)
                .putExtra("order", order)).setup().get();
    }

    /** The orders list, from the main screen's menu. */
    private static OrdersActivity orders() {
        MainActivity main = TestSupport.mainScreen(null);
        // Under Robolectric a menu click only records the intent it starts, so awaitStarted
        // fetches that intent and the test builds OrdersActivity from it.
        shadowOf(main).clickMenuItem(R.id.action_orders);
        return Robolectric.buildActivity(OrdersActivity.class, awaitStarted(main, OrdersActivity.class)).setup().get();
    }

    @Test
    public void theOrdersListChecksInTheReadyOrderAndOpensAnother() {
        OrdersActivity orders = orders();
        RecyclerView list = orders.findViewById(R.id.spot_products);
        View ready = row(list, 0);
        // Row 0 is the order ready for pickup, so its action button offers check-in.
        assertEquals("Ready for pickup", text(ready, R.id.checkin_title));
        assertEquals("WalterMart Makati", text(ready, R.id.store_name));
        assertEquals("P190.00", text(ready, R.id.order_total));
        assertEquals("Check in", text(ready, R.id.check_in));
        click(ready.findViewById(R.id.check_in));
        // After check-in the same row's button must read "Edit"; row() is called inside the poll
        // because the adapter may rebind the row.
        await(() -> text(row(list, 0), R.id.check_in).equals("Edit"));

        View preparing = row(list, 1);
        // An order still being prepared offers details instead of check-in, and tapping it opens
        // OrderActivity for o2.
        assertEquals("View details", text(preparing, R.id.check_in));
        click(preparing.findViewById(R.id.check_in));
        assertEquals("o2", ((Order) awaitStarted(orders, OrderActivity.class).getParcelableExtra("order")).getId());
    }

    @Test
    public void aRecycledRowShowsOnlyItsOwnOrder() {
        OrdersActivity orders = orders();
        RecyclerView list = orders.findViewById(R.id.spot_products);
        View recycled = row(list, 0);
        // Keeps one holder and binds it to different positions by hand, as recycling would.
        RecyclerView.ViewHolder holder = list.getChildViewHolder(recycled);
        // o1's answers come late, after the row went to o2
        api.slow = ".*o1.*";
        // Binds o1 and then o2 at once, so o1's held-back requests are still pending when the row
        // changes orders.
        list.getAdapter().onBindViewHolder(holder, 0);
        list.getAdapter().onBindViewHolder(holder, 1);
        // Releasing the late o1 answers must not touch the row: its button still opens o2, not o1.
        TestSupport.settleSlowAnswers();
        click(recycled.findViewById(R.id.check_in));
        assertEquals("o2", ((Order) awaitStarted(orders, OrderActivity.class).getParcelableExtra("order")).getId());

        // Back to o1, ready for pickup: the button reads as on a new row
        api.slow = null;
        // Rebinding to o1 with no delay must restore the check-in label, with no state carried
        // over from the o2 binding.
        list.getAdapter().onBindViewHolder(holder, 0);
        await(() -> recycled.getVisibility() == View.VISIBLE);
        assertEquals("Check in", text(recycled, R.id.check_in));

        // o2 gone, so its answer fails: the row shows nothing of the order before
        api.data.getAsJsonArray("orders").remove(2);
        list.getAdapter().onBindViewHolder(holder, 1);
        // settle() instead of row(): row() waits for VISIBLE, and here the row is expected to stay
        // INVISIBLE, keeping none of o1's content.
        TestSupport.settle();
        assertEquals(View.INVISIBLE, recycled.getVisibility());
    }

    @Test
    public void detailsOfAPickupWithItsQrCodeAndOfADelivery() {
        OrderActivity pickup = order(0);
        // The first check covers the layout not being inflated yet; the date text is filled in
        // only once the order details have loaded.
        await(() -> pickup.findViewById(R.id.order_info_date) != null && text(pickup.getWindow().getDecorView(), R.id.order_info_date).length() > 0);
        View details = pickup.getWindow().getDecorView();
        assertEquals("Pickup date", text(details, R.id.order_info_date_label));
        assertEquals("Wednesday, December 16 @ 9:00am", text(details, R.id.order_info_date));
        assertEquals("Park at the pickup lane and tap check-in.", text(details, R.id.order_info_instructions));
        // A pickup order hides the delivery address block.
        assertEquals(View.GONE, pickup.findViewById(R.id.l_delivery_address).getVisibility());
        // The QR code image is set asynchronously, so the test polls until it has a drawable.
        await(() -> ((ImageView) pickup.findViewById(R.id.qr_code)).getDrawable() != null);

        OrderActivity delivery = order(2);
        await(() -> delivery.findViewById(R.id.lbl_address) != null);
        View address = delivery.getWindow().getDecorView();
        // The address lines are joined with newlines in a single TextView.
        assertEquals("12 Jupiter St\nBel-Air\nMakati, Metro Manila 1209", text(address, R.id.lbl_address));
        assertEquals("Friday, December 11 @ 2:00pm - 4:00pm", text(address, R.id.order_info_date));
        assertEquals("Delivery notes", text(address, R.id.order_info_fulfillment_label));
        assertEquals("Leave with the guard", text(address, R.id.order_info_fulfillment));
    }

    @Test
    public void addToOrderSearchesAndChangesTheOrdersItems() {
        OrderActivity order = order(0);
        shadowOf(order).clickMenuItem(R.id.action_add_items);
        Intent intent = awaitStarted(order, AddToOrderActivity.class);
        AddToOrderActivity add = Robolectric.buildActivity(AddToOrderActivity.class, intent).setup().get();
        // The title is shown in a custom toolbar TextView, and the Toolbar's own title stays null.
        assertEquals("Add to order o1", add.toolbar_title.getText().toString());
        assertNull(add.toolbar.getTitle());
        // Reads the private orderItems field by reflection, so the test searches only after the
        // order's items have loaded.
        await(() -> ReflectionHelpers.getField(add, "orderItems") != null);
        add.searchField.setText("milk");
        // Calling onEditorAction with IME_ACTION_SEARCH stands for the keyboard's search key.
        add.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = add.findViewById(R.id.products_grid);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // "milk" returns two products; the first is already in the order with quantity 1.
        assertEquals("1", text(row(list, 0), R.id.quantity));
        click(row(list, 1).findViewById(R.id.l_add));
        // Adding the second product swaps its add button for the quantity menu, which is used to
        // go 1 → 2 → 1 and then remove.
        await(() -> row(list, 1).findViewById(R.id.action_menu).getVisibility() == View.VISIBLE);
        click(row(list, 1).findViewById(R.id.l_add_more));
        await(() -> text(row(list, 1), R.id.quantity).equals("2"));
        click(row(list, 1).findViewById(R.id.l_subtract));
        await(() -> text(row(list, 1), R.id.quantity).equals("1"));
        click(row(list, 1).findViewById(R.id.l_remove));
        await(() -> row(list, 1).findViewById(R.id.l_add).getVisibility() == View.VISIBLE);
        // After the removal the server's order holds only the item that was there before.
        assertEquals(1, api.data.getAsJsonArray("order_items").size());

        add.searchField.setText("zzz");
        add.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A search with no matches shows the empty-results view.
        await(() -> add.l_no_results.getVisibility() == View.VISIBLE);
        add.finish();
        // Built activities are not linked, so the add screen's result intent is passed back to the
        // order screen by hand; the order screen then reloads and shows its title.
        shadowOf(order).receiveResult(intent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        await(() -> order.getTitle().toString().equals("Order o1"));
    }
}
