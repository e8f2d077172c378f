/*
 * One store product as Gson reads it, passed between screens as JSON through JsonParcel. Besides
 * its getters, it tells how much of it a shopping list or an order holds. The list lookup uses
 * ShoppingListItems.findByProductId and the order lookup uses DataHelper.findByProduct; both give
 * 0 when the product is absent.
 */
package com.velrivel.android.consumer.model.products;

import com.google.gson.JsonArray;
import com.velrivel.android.consumer.helper.DataHelper;
import com.velrivel.android.consumer.model.JsonParcel;
import com.velrivel.android.consumer.model.orders.OrderItem;
import com.velrivel.android.consumer.model.orders.OrderItems;
import com.velrivel.android.consumer.model.shopping.listitems.ShoppingListItem;
import com.velrivel.android.consumer.model.shopping.listitems.ShoppingListItems;

/**
 * A product of a store. Prices come formatted; the quantity step says by how much its quantity
 * goes up (1 when none is given).
 */
public class Product extends JsonParcel {

    public static final Creator<Product> CREATOR = creator(Product.class);

    private String id;
    private String name;
    private String price;
    private String salePrice;
    private String coverImage;
    /**
     * A boxed Double, so the getter returns null when the JSON has no step.
     */
    private Double quantityStep;
    private String quantityLabel;
    private String quantityLabelSingular;
    private String size;
    private String description;
    /**
     * Kept as raw JSON; no type is mapped to its entries here.
     */
    private JsonArray nutritions;
    private String warnings;
    /**
     * A primitive, so it reads false when absent from the JSON.
     */
    private boolean isInTheList;
    /**
     * The tracking URLs are only stored; nothing in this class calls them.
     */
    private String impressionTrackUrl;
    private String clickTrackUrl;

    /** A stand-in row for a department that has no products yet. */
    public static Product placeholder(String name) {
        // Only the name is set; the id, the prices and every other field stay null or false, so
        // code showing this row can't rely on them.
        Product product = new Product();
        product.name = name;
        return product;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public Double getQuantityStep() {
        return quantityStep;
    }

    public String getQuantityLabel() {
        return quantityLabel;
    }

    public String getQuantityLabelSingular() {
        return quantityLabelSingular;
    }

    public String getSize() {
        return size;
    }

    public String getDescription() {
        return description;
    }

    public JsonArray getNutritions() {
        return nutritions;
    }

    public String getWarnings() {
        return warnings;
    }

    /** Whether the product is on the list the API was asked about. */
    public boolean getIsInTheList() {
        return isInTheList;
    }

    public String getImpressionTrackUrl() {
        return impressionTrackUrl;
    }

    public String getClickTrackUrl() {
        return clickTrackUrl;
    }

    /**
     * A null items object counts as an empty list. Example: items holding this product at 2.5 give
     * 2.5; without it, or with null, the result is 0.
     */
    public double getQuantityInTheList(ShoppingListItems shoppingListItems) {
        ShoppingListItem item = shoppingListItems == null ? null : shoppingListItems.findByProductId(id);
        return item == null ? 0 : item.getQuantity();
    }

    /** How much of the product the order holds. */
    public double getQuantity(OrderItems orderItems) {
        OrderItem item = DataHelper.findByProduct(orderItems, this);
        return item == null ? 0 : item.getQuantity();
    }
}
