/*
 * Holds the list given to its constructor, as is and not copied.
 */
package com.velrivel.android.consumer.model.departments;

import java.util.List;

public class Departments {

    private final List<Department> items;

    public Departments(List<Department> items) {
        this.items = items;
    }

    public List<Department> getItems() {
        return items;
    }
}
