/*
 * Shows shopping lists in a RecyclerView, inflating a layout chosen by the caller, with each row
 * giving a list's name, creation date and total item quantity. onBindViewHolder passes each list
 * and the listener to CustomViewHolder.bind, which fills the views and sends taps to the listener
 * with a type string. updateDataSet replaces the whole data set and rebinds every row.
 */
package com.velrivel.android.consumer.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivel.android.consumer.R;
import com.velrivel.android.consumer.helper.DataHelper;
import com.velrivel.android.consumer.model.shopping.ShoppingList;
import com.velrivel.android.consumer.utils.Theme;

import java.text.ParseException;
import java.util.List;

public class ListsAdapter extends RecyclerView.Adapter<ListsAdapter.CustomViewHolder> {
    private List<ShoppingList> shoppingListsList;
    private final OnItemClickListener listener;
    /**
     * Inflated for every row; the chosen layout decides whether the view and checkout buttons
     * exist at all.
     */
    private final int layout;


    public void updateDataSet(List<ShoppingList> shoppingLists) {
        this.shoppingListsList = shoppingLists;
        // Full refresh, since the new list may differ from the old one in length and order.
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {

        /**
         * type is "list.default" for a tap on the row, or "list.view" or "list.reorder" for the
         * two optional buttons.
         */
        void onItemClick(String type, ShoppingList item, int position);
    }

    /**
     * Starts with no list, so the item count is 0 until updateDataSet supplies one. Taps are
     * ignored.
     */
    public ListsAdapter() {
        this.layout = R.layout.lists_view_item_1;
        this.listener = (type, item, position) -> { };
    }

    public ListsAdapter(List<ShoppingList> listData, int layout, OnItemClickListener listener) {
        this.shoppingListsList = listData;
        this.listener = listener;
        this.layout = layout;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new view
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layout, parent, false);
        return new CustomViewHolder(view);

    }

    // Replace the contents of a view (invoked by layout manager)
    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
        // Only called for positions below getItemCount, which is 0 while the list is null.
        holder.bind(holder, shoppingListsList.get(position), listener, position);
    }

    @Override
    public int getItemCount() {
        return (shoppingListsList != null) ? shoppingListsList.size() : 0;
    }

    // A ViewHolder keeps references to components in the Recycler View 
    public class CustomViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.name)
        TextView name;

        @BindView(R.id.qty)
        TextView qty;

        @BindView(R.id.date)
        TextView date;

        public CustomViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(CustomViewHolder holder, ShoppingList list, OnItemClickListener listener, int position) {

            // A null list leaves the row's texts as they were, but the tap listeners below are
            // still set and pass null.
            if (list != null) {
                name.setText(list.getName());
                try {
                    // A parse failure is logged, and the date view is emptied.
                    date.setText(DataHelper.formatDate(list.getCreatedAt()));
                } catch (ParseException e) {
                    date.setText("");
                    Log.e("com.velrivel.android", "Date formatting exception " + e.getMessage());
                    e.printStackTrace();
                }
                // A missing total shows as "0" rather than leaving a recycled row's old count.
                if (list.getTotalItemQuantity() != null) {
                    qty.setText(String.valueOf(list.getTotalItemQuantity()));
                } else {
                    qty.setText("0");
                }
                qty.setTextColor(Theme.secondaryColor);
            }
            itemView.setOnClickListener(v -> listener.onItemClick("list.default", list, position));

            // Optional buttons, present only in some layouts
            TextView viewBtn = holder.itemView.findViewById(R.id.btn_view);
            // Looked up on every bind rather than bound by id, because the lookup must tolerate
            // layouts that lack the button.
            if (viewBtn != null) {
                viewBtn.setOnClickListener(v -> listener.onItemClick("list.view", list, position));
            }
            TextView checkoutBtn = holder.itemView.findViewById(R.id.btn_checkout);
            if (checkoutBtn != null) {
                checkoutBtn.setOnClickListener(v -> listener.onItemClick("list.reorder", list, position));
            }
        }
    }
}
