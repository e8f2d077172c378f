/*
 * Holds shopping lists in items; as a JsonParcel, the whole set can pass between screens as JSON.
 */
package com.velrivel.android.consumer.model.shopping;

import com.velrivel.android.consumer.model.JsonParcel;

import java.util.List;

public class ShoppingLists extends JsonParcel {

    public static final Creator<ShoppingLists> CREATOR = creator(ShoppingLists.class);

    private List<ShoppingList> items;

    public List<ShoppingList> getItems() {
        return items;
    }
}
