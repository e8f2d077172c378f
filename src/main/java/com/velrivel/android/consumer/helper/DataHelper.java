package com.velrivel.android.consumer.helper;

import com.google.gson.JsonObject;
import com.velrivel.android.consumer.model.store.configuration.Configuration;

/**
 * Small helpers over strings and API data.
 */
public class DataHelper {

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    /**
     * The configuration's "logos" by size ("1x", "2x", "3x"), or null.
     */
    public static JsonObject getLogos(Configuration configuration) {
        JsonObject json = configuration == null ? null : configuration.getJson();
        return json != null && json.has("logos") && json.get("logos").isJsonObject() ? json.getAsJsonObject("logos") : null;
    }
}
