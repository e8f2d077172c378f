/*
 * Holds orders in items, which stays null when the JSON has none.
 */
package com.velrivel.android.consumer.model.orders;

import java.util.List;

public class Orders {

    private List<Order> items;

    public List<Order> getItems() {
        return items;
    }
}
