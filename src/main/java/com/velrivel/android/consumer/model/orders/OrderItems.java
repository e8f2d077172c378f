/*
 * Holds an order's items; the list starts empty rather than null.
 */
package com.velrivel.android.consumer.model.orders;

import java.util.ArrayList;
import java.util.List;

public class OrderItems {

    private List<OrderItem> items = new ArrayList<>();

    public List<OrderItem> getItems() {
        return items;
    }
}
