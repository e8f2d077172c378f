package com.velrivel.android.consumer.model.store;

/**
 * A store of the retailer.
 */
public class Store {

    private String id;
    private String name;
    private boolean isSelectable;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean getIsSelectable() {
        return isSelectable;
    }
}
