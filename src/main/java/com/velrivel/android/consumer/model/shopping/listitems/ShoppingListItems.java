package com.velrivel.android.consumer.model.shopping.listitems;

import java.util.ArrayList;
import java.util.List;

public class ShoppingListItems {

    private List<ShoppingListItem> items = new ArrayList<>();

    public List<ShoppingListItem> getItems() {
        return items;
    }

    /** The item of the product, or null when the product is not on the list. */
    public ShoppingListItem findByProductId(String productId) {
        for (ShoppingListItem item : items) {
            if (item.getProductId().equals(productId)) {
                return item;
            }
        }
        return null;
    }
}
