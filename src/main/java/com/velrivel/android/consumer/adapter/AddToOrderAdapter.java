/*
 * Shows products with their quantity on an order and sends each tap to the listener as an action
 * string. The adapter shares the OrderItems object it is given: add, update and delete change its
 * list, then refresh the rows of that item's product. Each row's quantity comes from looking up
 * its product in those order items, and the quantity decides which buttons show.
 */
package com.velrivel.android.consumer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velrivel.android.consumer.R;
import com.velrivel.android.consumer.helper.DataHelper;
import com.velrivel.android.consumer.model.orders.OrderItem;
import com.velrivel.android.consumer.model.orders.OrderItems;
import com.velrivel.android.consumer.model.products.Product;
import com.velrivel.android.consumer.model.products.Products;
import com.velrivel.android.consumer.model.store.ImageConfig;

import java.util.List;

/**
 * Products to add to an order, each with its quantity on the order. Actions: "add", "addmore",
 * "subtract", "remove" (at one step) and "description".
 */
public class AddToOrderAdapter extends RecyclerView.Adapter<AddToOrderAdapter.CustomViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(CustomViewHolder holder, Product product, String action, int position);
    }

    private final Context context;
    private final ImageConfig imageConfig;
    private final List<Product> products;
    private final OrderItems orderItems;
    private final OnItemClickListener listener;

    public AddToOrderAdapter(Context context, ImageConfig imageConfig, Products products, OrderItems orderItems, OnItemClickListener listener) {
        this.context = context;
        this.imageConfig = imageConfig;
        // Only the product list is kept. Its order sets the row positions that changed() looks up.
        this.products = products.getItems();
        this.orderItems = orderItems;
        this.listener = listener;
    }

    /** The order's new item; its product's row changes. */
    public void add(OrderItem item) {
        // This changes the caller's OrderItems list directly, because no copy is made.
        orderItems.getItems().add(item);
        changed(item);
    }

    public void update(OrderItem item) {
        // The held item with the same id is swapped for the new one, then add refreshes the rows.
        // The caller does not need to pass the same instance.
        orderItems.getItems().remove(find(item));
        add(item);
    }

    public void delete(OrderItem item) {
        orderItems.getItems().remove(find(item));
        changed(item);
    }

    private OrderItem find(OrderItem item) {
        for (OrderItem held : orderItems.getItems()) {
            if (held.getId().equals(item.getId())) {
                return held;
            }
        }
        return null;
    }

    private void changed(OrderItem item) {
        // Every row whose product matches is refreshed, so a product listed twice updates at both
        // positions.
        for (int i = 0; i < products.size(); i++) {
            if (products.get(i).getId().equals(item.getProductId())) {
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CustomViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.coupon_product, parent, false));
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
        Product product = products.get(position);
        holder.name.setText(product.getName());
        // A non-empty sale price is shown instead of the regular price.
        holder.price.setText(DataHelper.isNullOrEmpty(product.getSalePrice()) ? product.getPrice() : product.getSalePrice());
        if (imageConfig != null && product.getCoverImage() != null) {
            // The image loads only when both an image config and a cover image exist.
            Glide.with(context).load(imageConfig.mediumUrl(product.getCoverImage())).into(holder.image);
        }
        // The quantity comes from the order items, not from the product alone. A product not on
        // the order gives 0 and shows only the add button.
        double quantity = product.getQuantity(orderItems);
        boolean onOrder = quantity > 0;
        // At one step, remove replaces subtract. With a step of 0.5, a quantity of 0.5 shows
        // remove and 1.0 shows subtract.
        boolean lastStep = quantity == DataHelper.productQuantityStep(product.getQuantityStep());
        holder.add.setVisibility(onOrder ? View.GONE : View.VISIBLE);
        holder.menu.setVisibility(onOrder ? View.VISIBLE : View.GONE);
        holder.remove.setVisibility(lastStep ? View.VISIBLE : View.GONE);
        holder.subtract.setVisibility(lastStep ? View.GONE : View.VISIBLE);
        holder.quantity.setText(DataHelper.formatDouble(quantity));
        // The listeners capture this bind's product and position, and each rebind replaces them.
        holder.add.setOnClickListener(v -> listener.onItemClick(holder, product, "add", position));
        holder.addMore.setOnClickListener(v -> listener.onItemClick(holder, product, "addmore", position));
        holder.subtract.setOnClickListener(v -> listener.onItemClick(holder, product, "subtract", position));
        holder.remove.setOnClickListener(v -> listener.onItemClick(holder, product, "remove", position));
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder, product, "description", position));
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public static class CustomViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView price;
        final TextView quantity;
        final View add;
        final View menu;
        final View addMore;
        final View subtract;
        final View remove;

        CustomViewHolder(View view) {
            super(view);
            // The ids are those of the coupon_product layout, which onCreateViewHolder inflates.
            image = view.findViewById(R.id.image);
            name = view.findViewById(R.id.name);
            price = view.findViewById(R.id.price);
            quantity = view.findViewById(R.id.quantity);
            add = view.findViewById(R.id.l_add);
            menu = view.findViewById(R.id.action_menu);
            addMore = view.findViewById(R.id.l_add_more);
            subtract = view.findViewById(R.id.l_subtract);
            remove = view.findViewById(R.id.l_remove);
        }
    }
}
