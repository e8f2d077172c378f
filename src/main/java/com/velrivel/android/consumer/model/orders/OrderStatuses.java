package com.velrivel.android.consumer.model.orders;

import java.util.List;

/**
 * The statuses an order can have, by id.
 */
public class OrderStatuses {

    public static class OrderStatus {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    private List<OrderStatus> items;

    public List<OrderStatus> getItems() {
        return items;
    }

    /** The status's name, or null for an unknown id. */
    public String nameOf(String statusId) {
        for (OrderStatus status : items) {
            if (status.getId().equals(statusId)) {
                return status.getName();
            }
        }
        return null;
    }
}
