package com.velrivel.android.consumer.api.services;

import android.content.Context;

import com.velrivel.android.consumer.model.orders.OrderItem;
import com.velrivel.android.consumer.model.orders.OrderItems;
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
        @GET("orders/{id}/items")
        Observable<OrderItems> getOrderItems(@Path("id") String orderId);

        @POST("order_items")
        Observable<OrderItem> createOrderItem(@Body Params<String, String> params);

        @PUT("order_items/{id}")
        Observable<OrderItem> updateOrderItem(@Path("id") String orderItemId, @Body Params<String, String> params);

        @DELETE("order_items/{id}")
        Observable<OrderItem> deleteOrderItem(@Path("id") String orderItemId, @QueryMap Params<String, String> params);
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
