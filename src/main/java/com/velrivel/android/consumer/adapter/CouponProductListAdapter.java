/*
 * Shows products in a RecyclerView, each row with name, price, cover image and controls for adding
 * the product to a shopping list or changing its quantity there. The hosting screen supplies the
 * products, a ShoppingListItems object and a click listener. onBindViewHolder hands each product
 * to CustomViewHolder.bind, which fills the row and sends every tap to the listener with a type
 * string. The image URL prefix and suffix are fixed at construction, while updateData swaps both
 * the products and the list items and then rebinds every row.
 */
package com.velrivel.android.consumer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.velrivel.android.consumer.R;
import com.velrivel.android.consumer.helper.DataHelper;
import com.velrivel.android.consumer.model.products.Product;
import com.velrivel.android.consumer.model.shopping.listitems.ShoppingListItems;
import com.velrivel.android.consumer.model.store.ImageConfig;
import com.velrivel.android.consumer.utils.Theme;

import java.lang.ref.WeakReference;
import java.util.List;

public class CouponProductListAdapter extends RecyclerView.Adapter<CouponProductListAdapter.CustomViewHolder> {
    private List<Product> products;
    private final OnItemClickListener listener;
    /**
     * Held weakly so the adapter does not keep the screen alive; image loading is skipped once it
     * has been collected.
     */
    private WeakReference<Context> context;
    private String imagePrefix;
    private String imageSuffixMedium;
    /**
     * Each product reads its current quantity in the list from this object, so it must match the
     * products shown; updateData replaces both together.
     */
    private ShoppingListItems shoppingListItems;

    // Callback for my Activity / Fragment
    public interface OnItemClickListener {
        /**
         * type is "add", "addmore", "remove", "subtract" or "description", depending on the tapped
         * part of the row, and holder is that row's own holder.
         */
        void onItemClick(CustomViewHolder holder, Product listItem, String type, int position);
    }

    public void updateData(List<Product> products, ShoppingListItems shoppingListItems) {
        this.products = products;
        this.shoppingListItems = shoppingListItems;
        // A full refresh, because the new list may differ in length and any row's quantity may
        // have changed.
        this.notifyDataSetChanged();
    }

    public CouponProductListAdapter(Context context, ImageConfig imageConfig, List<Product> products, ShoppingListItems shoppingListItems, OnItemClickListener listener) {
        this.context = new WeakReference<>(context);
        // Either URL part stays null when the config, its prefix or its suffixes are missing.
        this.imagePrefix = imageConfig != null && imageConfig.getPrefix() != null ? imageConfig.getPrefix() : null;
        this.imageSuffixMedium = imageConfig != null && imageConfig.getSuffixes() != null ? imageConfig.getSuffixes().getMedium() : null;
        this.products = products;
        this.shoppingListItems = shoppingListItems;
        this.listener = listener;
    }

    // Describe an item view and its place within the RecyclerView
    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new view
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.coupon_product, parent, false);
        return new CustomViewHolder(view);
    }

    // Replace the contents of a view (invoked by layout manager)
    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
        holder.bind(holder, products.get(position), position, listener);
    }

    @Override
    public int getItemCount() {
        // With no products yet the adapter shows zero rows, so onBindViewHolder is never asked for
        // an item.
        if (products != null) {
            return products.size();
        } else {
            return 0;
        }
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        ImageView productImage;

        @BindView(R.id.price)
        TextView price;

        @BindView(R.id.name)
        TextView name;

        @BindView(R.id.action_menu)
        LinearLayout l_menu;

        @BindView(R.id.l_add)
        LinearLayout l_add;

        @BindView(R.id.l_add_more)
        LinearLayout l_add_more;

        @BindView(R.id.l_remove)
        LinearLayout l_remove;

        @BindView(R.id.l_subtract)
        LinearLayout l_subtract;

        @BindView(R.id.quantity)
        TextView quantity;

        public CustomViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(CustomViewHolder holder, Product listItem, int position, OnItemClickListener listener) {
            name.setText(listItem.getName());

            // The sale price is shown when present, and the text color tells the user which of the
            // two prices it is.
            if (DataHelper.isNullOrEmpty(listItem.getSalePrice())) {
                price.setText(listItem.getPrice());
                price.setTextColor(Theme.grayDarkerColor);
            } else {
                price.setText(listItem.getSalePrice());
                price.setTextColor(Theme.saleColor);
            }

            String imageUrl = imagePrefix + listItem.getCoverImage() + imageSuffixMedium;
            // No fade animation, the image kept at its original pixel size, and encode quality 50.
            RequestOptions options = new RequestOptions().dontAnimate().encodeQuality(50).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
            // When the context is gone no load starts, so a recycled row keeps the image it showed
            // before.
            if (context != null && context.get() != null) {
                Glide.with(context.get()).load(imageUrl).apply(options).into(productImage);
            }

            // Products already in the list show the quantity menu instead of the add button.
            if (listItem.getIsInTheList()) {
                l_add.setVisibility(View.GONE);
                l_menu.setVisibility(View.VISIBLE);
                double quantityProduct = listItem.getQuantityInTheList(shoppingListItems);
                // The step is made positive and defaults to 1, so a step of -0.5 becomes 0.5.
                double quantityStep = listItem.getQuantityStep() != null ? Math.abs(listItem.getQuantityStep()) : 1d;
                quantity.setText(DataHelper.formatDouble(quantityProduct));
                // Exact double comparison: with step 0.5, a quantity of 0.5 shows remove (one more
                // tap empties it), while 1.0 shows subtract.
                if (quantityProduct == quantityStep) {
                    l_remove.setVisibility(View.VISIBLE);
                    l_subtract.setVisibility(View.GONE);
                } else {
                    l_remove.setVisibility(View.GONE);
                    l_subtract.setVisibility(View.VISIBLE);
                }
            } else {
                l_add.setVisibility(View.VISIBLE);
                l_menu.setVisibility(View.GONE);
            }

            // Listeners are set again on every bind because holders are recycled; each lambda
            // captures the product and position of this bind.
            l_add.setOnClickListener(v -> listener.onItemClick(holder, listItem, "add", position));
            l_add_more.setOnClickListener(v -> listener.onItemClick(holder, listItem, "addmore", position));
            l_remove.setOnClickListener(v -> listener.onItemClick(holder, listItem, "remove", position));
            l_subtract.setOnClickListener(v -> listener.onItemClick(holder, listItem, "subtract", position));
            itemView.setOnClickListener(v -> listener.onItemClick(holder, listItem, "description", position));
        }
    }
}
