/*
 * Plain department data filled by Gson or by Java serialization. The sub-department list starts
 * empty, so it is not null when the JSON leaves that field out.
 */
package com.velrivel.android.consumer.model.departments;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A department of a store; a top-level one holds its sub-departments.
 */
public class Department implements Serializable {

    private String id;
    private String name;
    private String parentId;
    private List<Department> departments = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getParentId() {
        return parentId;
    }

    public List<Department> getDepartments() {
        return departments;
    }
}
