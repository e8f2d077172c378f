/*
 * Holds the signed-in user's profile as Gson reads it. Preferences stores and restores this object
 * as JSON under its own key, so every field here is part of the saved form. Absent JSON keys leave
 * object fields null and boolean fields false. The store card number is the only value that can be
 * changed after reading.
 */
package com.velrivel.android.consumer.model.user.me;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * The signed-in user.
 */
public class Me {

    private String id;
    private String firstName;
    private String lastName;
    private String email;
    private String phone;
    private String storeId;
    /**
     * Pins the JSON key "address_1" for this field, whatever mapping the Gson instance applies to
     * the other field names.
     */
    @SerializedName("address_1")
    private String address1;
    private String city;
    private String state;
    private String postalCode;
    /**
     * False both when the JSON says false and when the key is missing, so the two cases cannot be
     * told apart.
     */
    private boolean phoneValidated;
    private boolean mailingList;
    private String referralCode;
    private Map<String, String> customAttributes;
    private String storeCardId;
    private String storeCardNumber;

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getAddress1() {
        return address1;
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

    public boolean getPhoneValidated() {
        return phoneValidated;
    }

    public boolean getMailingList() {
        return mailingList;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public Map<String, String> getCustomAttributes() {
        return customAttributes;
    }

    public String getStoreCardId() {
        return storeCardId;
    }

    public String getStoreCardNumber() {
        return storeCardNumber;
    }

    /**
     * Updates only this local copy. For the change to outlast the object, it has to be saved
     * again, for example through Preferences.setUserMeSessions.
     */
    public void setStoreCardNumber(String storeCardNumber) {
        this.storeCardNumber = storeCardNumber;
    }
}
