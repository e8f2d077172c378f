package com.velrivel.android.consumer.model.fulfillmenttypes;

import java.io.Serializable;

/**
 * A way a store hands over orders (pickup, delivery, ...): its record id and its identifier.
 */
public class FulfillmentType implements Serializable {

    private String id;
    private String identifier;
    private String name;
    private String directions;

    public String getId() {
        return id;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }

    /** What the customer is told about getting an order this way. */
    public String getDirections() {
        return directions;
    }
}
