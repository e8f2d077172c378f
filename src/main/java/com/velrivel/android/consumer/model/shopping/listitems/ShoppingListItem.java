package com.velrivel.android.consumer.model.shopping.listitems;

import com.velrivel.android.consumer.model.products.Product;

/**
 * A product on a shopping list, and how much of it.
 */
public class ShoppingListItem {

    private String id;
    private String productId;
    private double quantity;
    private Product product;

    public String getId() {
        return id;
    }

    public String getProductId() {
        return productId;
    }

    public double getQuantity() {
        return quantity;
    }

    public Product getProduct() {
        return product;
    }
}
