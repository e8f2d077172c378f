package com.velrivel.android.consumer.api.services;

import android.content.Context;

import com.google.gson.JsonObject;
import com.velrivel.android.consumer.model.orders.Order;
import com.velrivel.android.consumer.model.orders.OrderItem;
import com.velrivel.android.consumer.model.orders.OrderItems;
import com.velrivel.android.consumer.model.orders.OrderStatuses;
import com.velrivel.android.consumer.model.orders.Orders;
import com.velrivel.android.consumer.utils.Params;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * The API's orders and their items.
 */
public class VelrivelServiceOrders {

    interface Api {
        @GET("orders")
        Observable<Orders> getOrders();

        @POST("orders")
        Observable<JsonObject> createOrder(@Body Params<String, String> params);

        @PUT("orders/{id}")
        Observable<JsonObject> updateOrder(@Path("id") String orderId, @Body Params<String, Object> params);

        @POST("orders/{id}/submit")
        Observable<JsonObject> submitOrder(@Path("id") String orderId, @Body Params<String, Object> params);

        @POST("orders/{id}/{action}")
        Observable<JsonObject> postToOrder(@Path("id") String orderId, @Path("action") String action, @Body Params<String, Object> params);

        @POST("payments/balance")
        Observable<JsonObject> getCardBalance(@Body Params<String, Object> params);

        @GET("order_statuses")
        Observable<OrderStatuses> getOrderStatuses();

        @GET("orders/{id}")
        Observable<Order> getOrder(@Path("id") String orderId);

        @GET("orders/{id}/checkin")
        Observable<JsonObject> orderCheckin(@Path("id") String orderId);

        @POST("orders/{id}/checkin")
        Observable<JsonObject> checkInOrder(@Path("id") String orderId);

        @GET("orders/{id}/items")
        Observable<OrderItems> getOrderItems(@Path("id") String orderId);

        @POST("order_items")
        Observable<OrderItem> createOrderItem(@Body Params<String, String> params);

        @PUT("order_items/{id}")
        Observable<OrderItem> updateOrderItem(@Path("id") String orderItemId, @Body Params<String, String> params);

        @DELETE("order_items/{id}")
        Observable<OrderItem> deleteOrderItem(@Path("id") String orderItemId, @QueryMap Params<String, String> params);
    }

    /** The signed-in user's orders, newest first. */
    public static Observable<Orders> getOrders(Context context) {
        return VelrivelService.api(context, Api.class).getOrders();
    }

    /** A draft order of the list ("list_id") at the store ("store_id"), with its items and totals. */
    public static Observable<JsonObject> createOrder(Context context, Params<String, String> params) {
        return VelrivelService.api(context, Api.class).createOrder(params);
    }

    /** Changes the draft order's fulfillment, slot, contact or address; the answer has its new totals. */
    public static Observable<JsonObject> updateOrder(Context context, String orderId, Params<String, Object> params) {
        return VelrivelService.api(context, Api.class).updateOrder(orderId, params);
    }

    /** Places the order with the last changes; the API refuses it, saying why, when data is missing. */
    public static Observable<JsonObject> submitOrder(Context context, String orderId, Params<String, Object> params) {
        return VelrivelService.api(context, Api.class).submitOrder(orderId, params);
    }

    /**
     * Adds to the draft order: "payments" (a part paid now), "promotions" ("code"), "referrals"
     * ("code") or "rewards" ("reward_offer_id"); the answer is the order with its new totals.
     */
    public static Observable<JsonObject> postToOrder(Context context, String orderId, String action, Params<String, Object> params) {
        return VelrivelService.api(context, Api.class).postToOrder(orderId, action, params);
    }

    /** The "balance" of a gift or EBT card ("payment_type_id", "card_number"). */
    public static Observable<JsonObject> getCardBalance(Context context, Params<String, Object> params) {
        return VelrivelService.api(context, Api.class).getCardBalance(params);
    }

    public static Observable<OrderStatuses> getOrderStatuses(Context context) {
        return VelrivelService.api(context, Api.class).getOrderStatuses();
    }

    public static Observable<Order> getOrder(Context context, String orderId) {
        return VelrivelService.api(context, Api.class).getOrder(orderId);
    }

    /** The order's check-in: when it was ("checked_in_at"), or empty before it. */
    public static Observable<JsonObject> orderCheckin(Context context, String orderId) {
        return VelrivelService.api(context, Api.class).orderCheckin(orderId);
    }

    /** Tells the store that the user came for the order; the answer is the check-in. */
    public static Observable<JsonObject> checkInOrder(Context context, String orderId) {
        return VelrivelService.api(context, Api.class).checkInOrder(orderId);
    }

    public static Observable<OrderItems> getOrderItems(Context context, String orderId) {
        return VelrivelService.api(context, Api.class).getOrderItems(orderId);
    }

    /** Adds "quantity" of "product_id" to "order_id". */
    public static Observable<OrderItem> createOrderItem(Context context, Params<String, String> params) {
        return VelrivelService.api(context, Api.class).createOrderItem(params);
    }

    /** Sets the item's "quantity". */
    public static Observable<OrderItem> updateOrderItem(Context context, String orderItemId, Params<String, String> params) {
        return VelrivelService.api(context, Api.class).updateOrderItem(orderItemId, params);
    }

    public static Observable<OrderItem> deleteOrderItem(Context context, String orderItemId, Params<String, String> params) {
        return VelrivelService.api(context, Api.class).deleteOrderItem(orderItemId, params);
    }
}
