package com.velrivel.android.consumer.model.products;

import com.velrivel.android.consumer.model.departments.Department;

import java.util.List;

/**
 * Products the API found, and the store's departments (each with its parent's id).
 */
public class Products {

    private List<Product> items;
    private List<Department> departments;

    public List<Product> getItems() {
        return items;
    }

    public List<Department> getDepartments() {
        return departments;
    }
}
