package com.velrivel.android.consumer.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.appevents.AppEventsLogger;
import com.google.gson.JsonParser;
import com.velrivel.android.consumer.api.services.VelrivelService;
import com.velrivel.android.consumer.model.store.configuration.Configuration;
import com.velrivel.android.consumer.model.subapps.SubApp;

/**
 * What the app keeps between runs: the session, the store configuration and the user's choices.
 * Objects are kept as JSON.
 */
public class Preferences {

    private static final String STORE_CONFIGURATION = "velrivel.STORE_CONFIGURATION";
    private static final String SELECTED_SUB_APP = "velrivel.SELECTED_SUB_APP";
    private static final String TOKEN = "velrivel.TOKEN";
    private static final String CURRENT_ENV = "velrivel.CURRENT_ENV";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("velrivel", Context.MODE_PRIVATE);
    }

    private static void setString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    private static String getString(Context context, String key) {
        return preferences(context).getString(key, null);
    }

    private static <T> T getObject(Context context, String key, Class<T> type) {
        String json = getString(context, key);
        return json == null ? null : VelrivelService.gson.fromJson(json, type);
    }

    public static Configuration getStoreConfiguration(Context context) {
        String json = getString(context, STORE_CONFIGURATION);
        return json == null ? null : new Configuration(JsonParser.parseString(json).getAsJsonObject());
    }

    public static void setStoreConfiguration(Context context, Configuration configuration) {
        setString(context, STORE_CONFIGURATION, configuration.getJson().toString());
    }

    public static SubApp getSelectedSubApp(Context context) {
        return getObject(context, SELECTED_SUB_APP, SubApp.class);
    }

    public static String getToken(Context context) {
        return getString(context, TOKEN);
    }

    public static String getCurrentEnv(Context context) {
        return getString(context, CURRENT_ENV);
    }

    public static void logFacebookEvent(Context context, String eventName) {
        AppEventsLogger.newLogger(context).logEvent(eventName);
    }
}
