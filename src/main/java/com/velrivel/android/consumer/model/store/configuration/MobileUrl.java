package com.velrivel.android.consumer.model.store.configuration;

/**
 * A link of the configuration (terms of service, privacy policy, billing), found by its identifier.
 */
public class MobileUrl {

    private String identifier;
    private String label;
    private String url;
    private boolean isExternal;

    public String getIdentifier() {
        return identifier;
    }

    public String getLabel() {
        return label;
    }

    public String getUrl() {
        return url;
    }

    public boolean getIsExternal() {
        return isExternal;
    }
}
