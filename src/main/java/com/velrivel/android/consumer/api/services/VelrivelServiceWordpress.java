package com.velrivel.android.consumer.api.services;

import android.content.Context;

import com.google.gson.JsonObject;
import com.velrivel.android.consumer.api.utils.AppProperties;

import retrofit2.http.GET;
import rx.Observable;

/**
 * The store's WordPress site, found through the stored configuration.
 */
public class VelrivelServiceWordpress {

    interface Api {
        @GET("create_account_incentives")
        Observable<JsonObject> getCreateAccountIncentives();
    }

    /** "items": the image URLs of the create-account slider. */
    public static Observable<JsonObject> getCreateAccountIncentives(Context context) {
        return VelrivelService.api(AppProperties.apiUri(context, AppProperties.VelrivelURIType.WORDPRESS), Api.class).getCreateAccountIncentives();
    }
}
