package com.velrivel.android.consumer.model.user.me;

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
}
