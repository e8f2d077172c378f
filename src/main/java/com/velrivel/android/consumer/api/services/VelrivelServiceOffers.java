/*
 * Fetches the offers of the user's saved store as raw JSON, whose "items" feed
 * InStoreOffersAdapter.
 */
package com.velrivel.android.consumer.api.services;

import android.content.Context;

import com.google.gson.JsonObject;
import com.velrivel.android.consumer.utils.Preferences;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The API's offers.
 */
public class VelrivelServiceOffers {

    interface Api {
        @GET("offers/in_store")
        Observable<JsonObject> getInStoreOffers(@Query("store_id") String storeId);
    }

    /** "items": the offers of the user's store. */
    public static Observable<JsonObject> getInStoreOffers(Context context) {
        // The store is read from Preferences when the Observable is built, not when it is
        // subscribed.
        return VelrivelService.api(context, Api.class).getInStoreOffers(Preferences.getUserStore(context).getId());
    }
}
