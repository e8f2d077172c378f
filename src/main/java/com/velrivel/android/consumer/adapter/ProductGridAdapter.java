/*
 * Binds each product to a product_item row: its name, price, size, cover image, and either an add
 * button or the quantity already on the shopping list. The list items can be replaced through
 * setListItems, which rebinds every row so the buttons and labels follow the new list. Every tap
 * goes to one listener with the holder, the product, an action string and the bound position. The
 * image is loaded only when both an image configuration and a cover image exist.
 */
package com.velrivel.android.consumer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velrivel.android.consumer.R;
import com.velrivel.android.consumer.helper.DataHelper;
import com.velrivel.android.consumer.model.products.Product;
import com.velrivel.android.consumer.model.shopping.listitems.ShoppingListItems;
import com.velrivel.android.consumer.model.store.ImageConfig;
import com.velrivel.android.consumer.utils.Theme;

import java.util.List;

/**
 * Products in a grid or a list: image, name, price (the sale price in the sale colour), size, and
 * either "add" or the quantity already on the list. Actions: "add", "quantity", "description".
 */
public class ProductGridAdapter extends RecyclerView.Adapter<ProductGridAdapter.CustomViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(CustomViewHolder holder, Product product, String action, int position);
    }

    private final Context context;
    private final List<Product> products;
    private final ImageConfig imageConfig;
    private final OnItemClickListener listener;
    /**
     * Not final because setListItems swaps it. Each bind reads it to find the product's quantity.
     */
    private ShoppingListItems listItems;

    public ProductGridAdapter(Context context, List<Product> products, ShoppingListItems listItems, ImageConfig imageConfig, OnItemClickListener listener) {
        this.context = context;
        this.products = products;
        this.listItems = listItems;
        this.imageConfig = imageConfig;
        this.listener = listener;
    }

    public void setListItems(ShoppingListItems listItems) {
        this.listItems = listItems;
        // The new list can change the quantity of any product, so all rows rebind, not just one.
        notifyDataSetChanged();
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CustomViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.product_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
        Product product = products.get(position);
        holder.name.setText(product.getName());
        // When DataHelper.isNullOrEmpty reports no sale price, the regular price shows in the
        // darker gray. Otherwise the sale price shows in the sale colour.
        boolean sale = !DataHelper.isNullOrEmpty(product.getSalePrice());
        holder.price.setText(sale ? product.getSalePrice() : product.getPrice());
        holder.price.setTextColor(sale ? Theme.saleColor : Theme.grayDarkerColor);
        holder.size.setText(product.getSize());
        // Without an image configuration or a cover image, no load is started for this bind.
        if (imageConfig != null && product.getCoverImage() != null) {
            Glide.with(context).load(imageConfig.mediumUrl(product.getCoverImage())).into(holder.image);
        }
        // A quantity above zero hides the add button and shows the label. For example, 2 shows the
        // label with the formatted 2 and hides the add button. Zero or less shows only the add
        // button.
        double quantity = product.getQuantityInTheList(listItems);
        holder.add.setVisibility(quantity > 0 ? View.GONE : View.VISIBLE);
        holder.quantity.setVisibility(quantity > 0 ? View.VISIBLE : View.GONE);
        // The label's text is set even when it is hidden.
        holder.quantity.setText(context.getString(R.string.quantity_in_list, DataHelper.formatDouble(quantity)));
        // The position is the one captured at this bind. Each tap reports its own action: "add"
        // for the button, "quantity" for the label, and "description" for the rest of the row.
        holder.add.setOnClickListener(v -> listener.onItemClick(holder, product, "add", position));
        holder.quantity.setOnClickListener(v -> listener.onItemClick(holder, product, "quantity", position));
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder, product, "description", position));
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public static class CustomViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView name;
        public final TextView price;
        public final TextView size;
        public final Button add;
        public final TextView quantity;

        CustomViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            name = view.findViewById(R.id.name);
            price = view.findViewById(R.id.price);
            size = view.findViewById(R.id.size);
            add = view.findViewById(R.id.add);
            quantity = view.findViewById(R.id.quantity);
        }
    }
}
