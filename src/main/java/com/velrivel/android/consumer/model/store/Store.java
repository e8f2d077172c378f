/*
 * One store as Gson fills it from the API, read through getters only. Flags tell which services it
 * offers and whether it has an address. Each kind of order has its own instructions text, and
 * imageConfig builds the URLs of its product images. Booleans read false, and objects null, when
 * the JSON leaves them out.
 */
package com.velrivel.android.consumer.model.store;

/**
 * A store of the retailer: where it is, when it opens and what services it offers.
 */
public class Store {

    private String id;
    private String name;
    private boolean isSelectable;
    private boolean current;
    private String descriptionMd;
    private boolean hasPickup;
    private boolean hasDelivery;
    private boolean hasDropOff;
    private boolean hasDropShip;
    /**
     * A flag of its own; nothing here checks the address fields against it.
     */
    private boolean hasAddress;
    /**
     * Three address lines, address0 to address2, kept apart as sent.
     */
    private String address0;
    private String address1;
    private String address2;
    private String city;
    private String state;
    private String postalCode;
    private String phone;
    private String hours;
    private Double distance;
    /**
     * ImageConfig.mediumUrl uses it to turn a product's image into a URL; null when the store JSON
     * has none.
     */
    private ImageConfig imageConfig;
    private String pickupOrderInstructionsMd;
    private String deliveryOrderInstructionsMd;
    private String dropOffOrderInstructionsMd;
    private String dropShipOrderInstructionsMd;
    /**
     * One instructions field per kind of order, quick order included; nothing here chooses among
     * them.
     */
    private String quickOrderOrderInstructionsMd;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean getIsSelectable() {
        return isSelectable;
    }

    /** Whether this is the signed-in user's store. */
    public boolean getCurrent() {
        return current;
    }

    /**
     * The getter's name differs from its field: it returns descriptionMd.
     */
    public String getDescription_md() {
        return descriptionMd;
    }

    public boolean getHasPickup() {
        return hasPickup;
    }

    public boolean getHasDelivery() {
        return hasDelivery;
    }

    public boolean getHasDropOff() {
        return hasDropOff;
    }

    public boolean getHasDropShip() {
        return hasDropShip;
    }

    public boolean getHasAddress() {
        return hasAddress;
    }

    public String getAddress0() {
        return address0;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getPhone() {
        return phone;
    }

    public String getHours() {
        return hours;
    }

    /** Kilometres from the place the stores were asked for; null when none was given. */
    public Double getDistance() {
        return distance;
    }

    public ImageConfig getImageConfig() {
        return imageConfig;
    }

    public String getPickupOrderInstructionsMd() {
        return pickupOrderInstructionsMd;
    }

    public String getDeliveryOrderInstructionsMd() {
        return deliveryOrderInstructionsMd;
    }

    public String getDropOffOrderInstructionsMd() {
        return dropOffOrderInstructionsMd;
    }

    public String getDropShipOrderInstructionsMd() {
        return dropShipOrderInstructionsMd;
    }

    public String getQuickOrderOrderInstructionsMd() {
        return quickOrderOrderInstructionsMd;
    }
}
