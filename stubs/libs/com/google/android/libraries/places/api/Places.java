package com.google.android.libraries.places.api;

import android.content.Context;

/**
 * Stand-in for Google Places (a service that cannot be had here): it only keeps whether the client
 * was initialised, which is all the app asks of it.
 */
public final class Places {

    private static String apiKey;

    public static boolean isInitialized() {
        return apiKey != null;
    }

    public static void initialize(Context context, String key) {
        apiKey = key;
    }

    public static void deinitialize() {
        apiKey = null;
    }
}
