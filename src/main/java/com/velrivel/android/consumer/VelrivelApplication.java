package com.velrivel.android.consumer;

import android.app.Application;

import com.velrivel.android.consumer.api.utils.AppProperties;
import com.velrivel.android.consumer.utils.Preferences;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The application: builds the HTTP client that every network call shares. It sends the session's
 * token with each request.
 */
public class VelrivelApplication extends Application {

    public static OkHttpClient httpClient;

    @Override
    public void onCreate() {
        super.onCreate();
        httpClient = new OkHttpClient.Builder().cache(AppProperties.okhttpCache(this)).addInterceptor(chain -> {
            String token = Preferences.getToken(this);
            Request request = chain.request();
            return chain.proceed(token == null ? request : request.newBuilder().header("X-Velrivel-Token", token).build());
        }).build();
    }
}
