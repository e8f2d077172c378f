package com.velrivel.android.consumer.api.services;

import android.content.Context;

import com.google.gson.JsonObject;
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

        @GET("order_statuses")
        Observable<OrderStatuses> getOrderStatuses();

        @POST("orders/{id}/checkin")
        Observable<JsonObject> orderCheckin(@Path("id") String orderId);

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

    public static Observable<OrderStatuses> getOrderStatuses(Context context) {
        return VelrivelService.api(context, Api.class).getOrderStatuses();
    }

    /** Tells the store the user came for the order; the answer holds when ("checked_in_at"). */
    public static Observable<JsonObject> orderCheckin(Context context, String orderId) {
        return VelrivelService.api(context, Api.class).orderCheckin(orderId);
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
