/*
 * Ties a continuous barcode scanner to the user's active shopping list at the store saved in
 * preferences. start keeps the scanner and begins the requests: the active list and its items,
 * which fill the total and count views; the store's lists, when a receiver was given; and the
 * first slot for one-click checkout. Each scan raises a product's quantity and then reloads the
 * list, so the views and the cached items come from the same answer. Every request goes into one
 * subscription set, which stop clears.
 */
package com.velrivel.android.consumer.helper;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.velrivel.android.consumer.CheckoutActivity;
import com.velrivel.android.consumer.R;
import com.velrivel.android.consumer.api.services.VelrivelService;
import com.velrivel.android.consumer.api.services.VelrivelServiceLists;
import com.velrivel.android.consumer.api.services.VelrivelServiceOrders;
import com.velrivel.android.consumer.api.services.VelrivelServiceProducts;
import com.velrivel.android.consumer.api.services.VelrivelServiceStores;
import com.velrivel.android.consumer.model.error.ResponseError;
import com.velrivel.android.consumer.model.shopping.ShoppingList;
import com.velrivel.android.consumer.model.shopping.ShoppingLists;
import com.velrivel.android.consumer.model.shopping.listitems.ShoppingListItems;
import com.velrivel.android.consumer.model.store.Store;
import com.velrivel.android.consumer.model.user.me.Me;
import com.velrivel.android.consumer.utils.Params;
import com.velrivel.android.consumer.utils.Preferences;

import rx.Observable;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Scanning into the active list, as the scanner screens share it: a scanned barcode puts one more
 * of its product on the list and the list's total and count show; checkout opens for the list, and
 * one-click checkout places it at once for the store's next slot, paid at pickup.
 */
public class ScanSession {

    private final FragmentActivity activity;
    private final TextView total;
    private final TextView quantity;
    private final TextView emptyList;
    private final TextView oneClickSlot;
    private final Action1<ShoppingLists> onLists;
    private final Store store;
    /**
     * stop's clear() cancels the requests still running, and the set still takes new ones
     * afterwards.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private DecoratedBarcodeView scanner;
    /**
     * list and items stay null until the first load answers; scanned and checkout use whatever the
     * latest load left here.
     */
    private ShoppingList list;
    private ShoppingListItems items;
    /**
     * typeId and slot are set together by start's slot request and stay null if that request
     * fails.
     */
    private String typeId;
    private JsonObject slot;

    /** The empty-list text and the lists' receiver may be null. */
    public ScanSession(FragmentActivity activity, TextView total, TextView quantity, TextView emptyList, TextView oneClickSlot, Action1<ShoppingLists> onLists) {
        this.activity = activity;
        this.total = total;
        this.quantity = quantity;
        this.emptyList = emptyList;
        this.oneClickSlot = oneClickSlot;
        this.onLists = onLists;
        // The store is read once; every request of this session uses its id.
        this.store = Preferences.getUserStore(activity);
    }

    /**
     * Call this once before resume, pause or any scan. The slot request is chained: the
     * fulfillment types come first, the first type's id picks which slots to fetch, and the first
     * slot returned becomes the one-click slot. If any step fails, the slot text is emptied.
     */
    public void start(DecoratedBarcodeView scanner) {
        this.scanner = scanner;
        scanner.decodeContinuous(result -> scanned(result.getText()));
        load();
        subscriptions.add(VelrivelService.service(VelrivelServiceStores.getFulfillmentTypes(activity, store.getId()).flatMap(types -> {
            typeId = types.get(0).getId();
            return VelrivelServiceStores.getSlots(activity, store.getId(), typeId);
        }), slots -> {
            slot = slots.get(0).getAsJsonObject();
            oneClickSlot.setText(slot.get("name").getAsString());
        }, error -> oneClickSlot.setText(null)));
    }

    /**
     * The items request needs the active list's id, so it runs after the list arrives. Fields and
     * views change only once both answers are in. The empty-list text shows when the item quantity
     * is 0. Errors from the store's lists are dropped without a message.
     */
    private void load() {
        subscriptions.add(VelrivelService.service(VelrivelServiceLists.getActiveList(activity, store.getId(), Preferences.getActiveListId(activity)).flatMap(active -> {
            list = active;
            return VelrivelServiceLists.getListItems(activity, active.getId());
        }), listItems -> {
            items = listItems;
            total.setText(list.getTotal());
            quantity.setText(activity.getString(R.string.items_count, list.getTotalItemQuantity()));
            if (emptyList != null) {
                emptyList.setVisibility(list.getTotalItemQuantity() == 0 ? View.VISIBLE : View.GONE);
            }
        }, this::failed));
        if (onLists != null) {
            subscriptions.add(VelrivelService.service(VelrivelServiceLists.getShoppingLists(activity, store.getId()), onLists, error -> { }));
        }
    }

    /** One more of the barcode's product on the list; an unknown barcode says so. */
    public void scanned(String barcode) {
        // The product is found by its UPC at this store, and its new quantity is what
        // DataHelper.quantityAfter gives for "add" with the cached items. After the update
        // succeeds, the whole list is reloaded rather than patched. Needs list to be set by load
        // first.
        subscriptions.add(VelrivelService.service(VelrivelServiceProducts.getProductByUpc(activity, barcode, store.getId())
                .flatMap(product -> VelrivelServiceLists.setQuantity(activity, list.getId(), items, product, DataHelper.quantityAfter("add", product, items))),
                changed -> load(), this::failed));
    }

    public void checkout() {
        // The list goes in the Intent as a JsonParcel, which writes it out as JSON; the cached
        // items are not sent.
        activity.startActivity(new Intent(activity, CheckoutActivity.class).putExtra("list", list));
    }

    /** The list as an order at once: the store's first fulfillment type, its next slot, paid at pickup. */
    public void oneClickCheckout() {
        // Both values come from start's requests, so until both have arrived the user is asked to
        // choose a slot.
        if (slot == null || list == null) {
            AlertDialogs.simpleErrorDialog(activity, activity.getString(R.string.err_choose_slot)).show();
            return;
        }
        // The order's contact details are the signed-in user's own, read from the saved session.
        Me me = Preferences.getUserMeSessions(activity);
        Params<String, String> createParams = new Params<>(activity);
        createParams.put("list_id", list.getId());
        createParams.put("store_id", store.getId());
        Params<String, Object> submitParams = new Params<>(activity);
        submitParams.put("fulfillment_type_id", typeId);
        submitParams.put("slot_id", slot.get("id").getAsString());
        submitParams.put("fulfillment_name", me.getFirstName() + " " + me.getLastName());
        submitParams.put("fulfillment_phone", me.getPhone());
        submitParams.put("fulfillment_email", me.getEmail());
        // zip waits for both the new order and the store's payment types. It then sets
        // payment_type_id to the type whose identifier is pay_at_pickup and passes the order's id
        // on to submit. With no match, the order is submitted without a payment type; with
        // several, the last one counts.
        subscriptions.add(VelrivelService.service(Observable.zip(VelrivelServiceOrders.createOrder(activity, createParams),
                VelrivelServiceStores.getOptions(activity, store.getId(), "payment_types"), (created, types) -> {
                    for (JsonElement type : types) {
                        if (type.getAsJsonObject().get("identifier").getAsString().equals("pay_at_pickup")) {
                            submitParams.put("payment_type_id", type.getAsJsonObject().get("id").getAsString());
                        }
                    }
                    return created.get("id").getAsString();
                }).flatMap(id -> VelrivelServiceOrders.submitOrder(activity, id, submitParams)), placed ->
                new AlertDialog.Builder(activity).setTitle(R.string.order_placed)
                        .setMessage(activity.getString(R.string.order_placed_message, placed.get("id").getAsString()))
                        .setPositiveButton(R.string.ok, null).show(), this::failed));
    }

    /**
     * Shared error path for the list, scan and checkout requests.
     */
    private void failed(ResponseError error) {
        AlertDialogs.simpleErrorDialog(activity, error.getErrorMessage()).show();
    }

    /** The camera runs while the screen shows, if the app may use it. */
    public void resume() {
        // Without permission the scanner stays paused. Needs start to have set the scanner.
        if (VelrivelService.checkCameraPermission(activity)) {
            scanner.resume();
        }
    }

    public void pause() {
        scanner.pause();
    }

    /**
     * Requests only; the camera is stopped by pause, a separate call.
     */
    public void stop() {
        subscriptions.clear();
    }
}
