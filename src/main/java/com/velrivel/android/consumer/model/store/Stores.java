/*
 * Holds a list of stores under the key "items", filled by deserialization and null until then.
 */
package com.velrivel.android.consumer.model.store;

import java.util.List;

public class Stores {

    private List<Store> items;

    public List<Store> getItems() {
        return items;
    }
}
