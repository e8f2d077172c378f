package com.velrivel.android.consumer.api.services;

import android.content.Context;

import com.google.gson.JsonObject;
import com.velrivel.android.consumer.model.store.configuration.Configuration;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The API's stores and their configuration.
 */
public class VelrivelServiceStores {

    interface Api {
        @GET("configuration")
        Observable<JsonObject> getConfiguration(@Query("asset_key") String assetKey, @Query("token") String token);
    }

    public static Observable<Configuration> getConfiguration(Context context, String assetKey, String token) {
        return VelrivelService.api(context, Api.class).getConfiguration(assetKey, token).map(Configuration::new);
    }
}
