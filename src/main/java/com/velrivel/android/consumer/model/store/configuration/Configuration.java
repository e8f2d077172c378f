package com.velrivel.android.consumer.model.store.configuration;

import com.google.gson.JsonObject;

/**
 * The app configuration of a store, kept whole as the API gave it.
 */
public class Configuration {

    private final JsonObject json;

    public Configuration(JsonObject json) {
        this.json = json;
    }

    public JsonObject getJson() {
        return json;
    }
}
