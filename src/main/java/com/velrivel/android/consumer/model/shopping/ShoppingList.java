package com.velrivel.android.consumer.model.shopping;

import com.velrivel.android.consumer.model.JsonParcel;

/**
 * A shopping list of a store.
 */
public class ShoppingList extends JsonParcel {

    public static final Creator<ShoppingList> CREATOR = creator(ShoppingList.class);

    private String id;
    private String name;
    private String storeId;
    private String createdAt;
    private Integer totalItemQuantity;
    private Double itemQuantityTotal;
    private String total;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStoreId() {
        return storeId;
    }

    /** "yyyy-MM-dd HH:mm:ss". */
    public String getCreatedAt() {
        return createdAt;
    }

    /** How many products the list holds. */
    public Integer getTotalItemQuantity() {
        return totalItemQuantity;
    }

    /** The sum of the quantities on the list. */
    public Double getItemQuantityTotal() {
        return itemQuantityTotal;
    }

    /** What the list's products cost. */
    public String getTotal() {
        return total;
    }
}
