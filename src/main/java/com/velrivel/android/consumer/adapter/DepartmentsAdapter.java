/*
 * Shows one row per department, with its name and a strip of product texts below it. Products
 * arrive later, one position at a time, through addProducts or addEmptyProduct, and are kept in a
 * map that onBindViewHolder reads. A row whose products have not arrived yet shows only its name.
 * Tapping a row hands its department to the listener.
 */
package com.velrivel.android.consumer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrivel.android.consumer.R;
import com.velrivel.android.consumer.model.departments.Department;
import com.velrivel.android.consumer.model.products.Product;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The store's departments, each with its first products; a tap opens the department.
 */
public class DepartmentsAdapter extends RecyclerView.Adapter<DepartmentsAdapter.CustomViewHolder> {

    public interface OnDepartmentClickListener {
        void onDepartmentClick(Department department);
    }

    private final List<Department> departments;
    /**
     * Keys are adapter positions, not department ids, so an entry belongs to whichever department
     * sits at that position in the departments list.
     */
    private final Map<Integer, List<Product>> products = new HashMap<>();
    private final OnDepartmentClickListener listener;

    public DepartmentsAdapter(List<Department> departments, OnDepartmentClickListener listener) {
        this.departments = departments;
        this.listener = listener;
    }

    /** The first products of the department at the position. */
    public void addProducts(List<Product> found, int position) {
        // A second call for the same position replaces the earlier products. notifyItemChanged
        // rebinds only that row, so the new products appear without redrawing the others.
        products.put(position, found);
        notifyItemChanged(position);
    }

    /** A department without products shows the placeholder product instead. */
    public void addEmptyProduct(Product emptyProduct, int position) {
        // A singleton list makes the placeholder take the same binding path as real products.
        addProducts(Collections.singletonList(emptyProduct), position);
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CustomViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.department_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
        Department department = departments.get(position);
        holder.name.setText(department.getName());
        // Rows are recycled, so the texts left from the department this holder showed before are
        // removed before the current ones are added.
        holder.products.removeAllViews();
        List<Product> shown = products.get(position);
        // A position with no entry yet loops over an empty list and leaves the strip empty.
        for (Product product : shown == null ? Collections.<Product>emptyList() : shown) {
            TextView text = new TextView(holder.itemView.getContext());
            // The 24 pixels of right padding separate the product texts placed side by side in the
            // LinearLayout.
            text.setPadding(0, 0, 24, 0);
            // A null price shows the name alone; otherwise the price goes on a second line under
            // the name.
            text.setText(product.getPrice() == null ? product.getName() : product.getName() + "\n" + product.getPrice());
            holder.products.addView(text);
        }
        // The department is captured at bind time, so the click reports the department this row
        // was last bound to.
        holder.itemView.setOnClickListener(v -> listener.onDepartmentClick(department));
    }

    @Override
    public int getItemCount() {
        return departments.size();
    }

    public static class CustomViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final LinearLayout products;

        CustomViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.department_name);
            products = view.findViewById(R.id.department_products);
        }
    }
}
