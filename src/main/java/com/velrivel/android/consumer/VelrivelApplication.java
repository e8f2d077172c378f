package com.velrivel.android.consumer;

import android.app.Application;

import com.velrivel.android.consumer.api.utils.AppProperties;

import okhttp3.OkHttpClient;

/**
 * The application: builds the HTTP client that every network call shares.
 */
public class VelrivelApplication extends Application {

    public static OkHttpClient httpClient;

    @Override
    public void onCreate() {
        super.onCreate();
        httpClient = new OkHttpClient.Builder().cache(AppProperties.okhttpCache(this)).build();
    }
}
