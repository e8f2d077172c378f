/*
 * One order as Gson reads it from the API, read through getters only. As a JsonParcel it passes
 * between screens as its own JSON, and CREATOR parses that back into an Order. The fields cover
 * the order's status and totals, who receives it and how, its handover time in OrderSlot, and a
 * delivery address whose fields and getters keep snake_case names.
 */
package com.velrivel.android.consumer.model.orders;

import com.velrivel.android.consumer.model.JsonParcel;

/**
 * An order of the user's: its store, status, totals, fulfillment and slot.
 */
public class Order extends JsonParcel {

    /**
     * Parcelable needs a public static CREATOR; this one parses the JSON that writeToParcel wrote.
     */
    public static final Creator<Order> CREATOR = creator(Order.class);

    /** The time the order is handed over: "yyyy-MM-dd HH:mm:ss". */
    public static class OrderSlot {
        /**
         * Both times stay strings; nothing here parses them.
         */
        private String slotStart;
        private String slotEnd;

        public String getSlotStart() {
            return slotStart;
        }

        public String getSlotEnd() {
            return slotEnd;
        }
    }

    private String id;
    private String storeId;
    private String status;
    private String statusId;
    /**
     * The estimated total is kept as a string, not a number.
     */
    private String estimatedTotal;
    /**
     * A primitive, so it reads 0 when the JSON leaves it out.
     */
    private int totalNoOfItems;
    private String fulfillment;
    private String fulfillmentTypeId;
    private String fulfillmentTypeName;
    private String fulfillmentTypeIdentifier;
    private String fulfillmentName;
    private String fulfillmentEmail;
    private String fulfillmentPhone;
    private String fulfillmentNote;
    /**
     * Null when the JSON carries no slot.
     */
    private OrderSlot orderSlot;
    private String delivery_address_1;
    private String delivery_address_2;
    private String delivery_city;
    private String delivery_state;
    private String delivery_postal_code;

    public String getId() {
        return id;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusId() {
        return statusId;
    }

    public String getEstimatedTotal() {
        return estimatedTotal;
    }

    public int getTotalNoOfItems() {
        return totalNoOfItems;
    }

    public String getFulfillment() {
        return fulfillment;
    }

    public String getFulfillmentTypeId() {
        return fulfillmentTypeId;
    }

    public String getFulfillmentTypeName() {
        return fulfillmentTypeName;
    }

    public String getFulfillmentTypeIdentifier() {
        return fulfillmentTypeIdentifier;
    }

    public String getFulfillmentName() {
        return fulfillmentName;
    }

    public String getFulfillmentEmail() {
        return fulfillmentEmail;
    }

    public String getFulfillmentPhone() {
        return fulfillmentPhone;
    }

    public String getFulfillmentNote() {
        return fulfillmentNote;
    }

    public OrderSlot getOrderSlot() {
        return orderSlot;
    }

    public String getDelivery_address_1() {
        return delivery_address_1;
    }

    public String getDelivery_address_2() {
        return delivery_address_2;
    }

    public String getDelivery_city() {
        return delivery_city;
    }

    public String getDelivery_state() {
        return delivery_state;
    }

    public String getDelivery_postal_code() {
        return delivery_postal_code;
    }
}
