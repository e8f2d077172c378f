package com.velrivel.android.consumer.model.session;

/**
 * A session of the API: its token and the store it shops at.
 */
public class Session {

    private String token;
    private String storeId;

    public String getToken() {
        return token;
    }

    public String getStoreId() {
        return storeId;
    }
}
