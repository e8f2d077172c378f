package com.velrivel.android.consumer.model.subapps;

/**
 * One of the apps a store selector offers: its name and the asset key of its configuration.
 */
public class SubApp {

    private String name;
    private String assetKey;

    public String getName() {
        return name;
    }

    public String getAssetKey() {
        return assetKey;
    }
}
