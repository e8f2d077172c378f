/*
 * Each public method gets an Api proxy from VelrivelService.api and calls one endpoint, returning
 * an RxJava Observable whose request is made only when it is subscribed. Some results are reshaped
 * before the caller sees them: the configuration JSON is wrapped in a Configuration, sub-apps and
 * fulfillment types go through VelrivelService.items with their element class, and slots and
 * options are cut down to their "items" array. Two endpoints serve more than one method, and the
 * caller's arguments choose the path segment or which query parameters are sent.
 */
package com.velrivel.android.consumer.api.services;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velrivel.android.consumer.model.fulfillmenttypes.FulfillmentType;
import com.velrivel.android.consumer.model.store.Store;
import com.velrivel.android.consumer.model.store.Stores;
import com.velrivel.android.consumer.model.store.configuration.Configuration;
import com.velrivel.android.consumer.model.subapps.SubApp;
import com.velrivel.android.consumer.utils.Params;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The API's stores, their configuration and the apps a store selector offers.
 */
public class VelrivelServiceStores {

    /**
     * Retrofit proxy of the store endpoints; the relative paths resolve against the base URL of
     * the instance that VelrivelService.api returns.
     */
    interface Api {
        @GET("configuration")
        Observable<JsonObject> getConfiguration(@Query("asset_key") String assetKey, @Query("token") String token);

        @GET("sub_apps")
        Observable<JsonObject> getSubApps();

        @GET("stores/{id}")
        Observable<Store> getStore(@Path("id") String storeId);

        @GET("stores/{id}/fulfillment_types")
        Observable<JsonObject> getFulfillmentTypes(@Path("id") String storeId);

        @POST("addresses/check")
        Observable<JsonObject> checkAddress(@Body Params<String, String> params);

        /**
         * One endpoint serves every per-store option list. The options value is put into the path,
         * and Retrofit encodes path values by default, so a "/" in it is escaped and adds no
         * segment. A null typeId leaves fulfillment_type_id out of the request.
         */
        @GET("stores/{id}/{options}")
        Observable<JsonObject> getOptions(@Path("id") String storeId, @Path("options") String options, @Query("fulfillment_type_id") String typeId);

        /**
         * Retrofit drops null query values, so of the two callers below, one sends only the
         * coordinates and the other only the id.
         */
        @GET("stores")
        Observable<Stores> getStores(@Query("latitude") String latitude, @Query("longitude") String longitude, @Query("id") String id);
    }

    public static Observable<Configuration> getConfiguration(Context context, String assetKey, String token) {
        // Configuration::new builds the model from the raw JSON object.
        return VelrivelService.api(context, Api.class).getConfiguration(assetKey, token).map(Configuration::new);
    }

    public static Observable<List<SubApp>> getSubApps(Context context) {
        return VelrivelService.api(context, Api.class).getSubApps()
                .map(json -> VelrivelService.items(json, SubApp.class));
    }

    public static Observable<Store> getStore(Context context, String storeId) {
        return VelrivelService.api(context, Api.class).getStore(storeId);
    }

    public static Observable<List<FulfillmentType>> getFulfillmentTypes(Context context, String storeId) {
        return VelrivelService.api(context, Api.class).getFulfillmentTypes(storeId)
                .map(json -> VelrivelService.items(json, FulfillmentType.class));
    }

    /** "store": the store that serves the address for the fulfillment type; "address": the address. */
    public static Observable<JsonObject> checkAddress(Context context, Params<String, String> params) {
        return VelrivelService.api(context, Api.class).checkAddress(params);
    }

    /** The slots of a fulfillment type: "id" and "name". */
    public static Observable<JsonArray> getSlots(Context context, String storeId, String fulfillmentTypeId) {
        // Shares the endpoint with getOptions below; here the segment is fixed to "slots" and the
        // fulfillment type goes as a query parameter.
        return VelrivelService.api(context, Api.class).getOptions(storeId, "slots", fulfillmentTypeId).map(json -> json.getAsJsonArray("items"));
    }

    /** The store's "bagging_types", "drop_off_locations" or "shipping_rates": "id" and "name". */
    public static Observable<JsonArray> getOptions(Context context, String storeId, String options) {
        return VelrivelService.api(context, Api.class).getOptions(storeId, options, null).map(json -> json.getAsJsonArray("items"));
    }

    /** The stores near the coordinates, nearest first; all stores without coordinates. */
    public static Observable<Stores> getStoresListByLoc(Context context, String latitude, String longitude) {
        return VelrivelService.api(context, Api.class).getStores(latitude, longitude, null);
    }

    /** The store with the id, as a list of one. */
    public static Observable<Stores> getStoreById(Context context, String storeId) {
        return VelrivelService.api(context, Api.class).getStores(null, null, storeId);
    }
}
