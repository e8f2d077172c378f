package com.velrivel.android.consumer.model.orders;

/**
 * A product on an order, and how much of it.
 */
public class OrderItem {

    private String id;
    private String productId;
    private double quantity;

    public String getId() {
        return id;
    }

    public String getProductId() {
        return productId;
    }

    public double getQuantity() {
        return quantity;
    }
}
