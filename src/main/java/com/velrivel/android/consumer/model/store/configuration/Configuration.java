/*
 * Wraps a store's configuration JSON and reads typed values from it when asked. Links under
 * "mobile_urls" are parsed with the shared Gson instance on every call, and the lookup by
 * identifier goes through that same parse. Nothing is cached, so each getter reflects the
 * JsonObject as it is at that moment.
 */
package com.velrivel.android.consumer.model.store.configuration;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.velrivel.android.consumer.api.services.VelrivelService;

import java.util.List;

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

    /** The configured links ("mobile_urls"), or null when there are none. */
    public List<MobileUrl> getMobileUrls() {
        // A new list is parsed from the JSON on every call, so changing the returned list or its
        // items never changes the stored configuration.
        return json.has("mobile_urls") ? VelrivelService.gson.fromJson(json.get("mobile_urls"), new TypeToken<List<MobileUrl>>() {}.getType()) : null;
    }

    public MobileUrl getMobileUrlByIdentifier(String identifier) {
        List<MobileUrl> mobileUrls = getMobileUrls();
        if (mobileUrls != null) {
            for (MobileUrl mobileUrl : mobileUrls) {
                // The identifier passed in must be non-null because equals is called on it. An
                // entry with a null identifier never matches, and when two entries share an
                // identifier the first one in the list wins.
                if (identifier.equals(mobileUrl.getIdentifier())) {
                    return mobileUrl;
                }
            }
        }
        return null;
    }

    public Boolean getDisableGuestMode() {
        // Returns null rather than false when the key is absent, so callers can tell "not
        // configured" apart from an explicit false.
        return json.has("disable_guest_mode") ? json.get("disable_guest_mode").getAsBoolean() : null;
    }
}
