/*
 * Displays stores in a RecyclerView, one row per Store. Each row shows the name, address, phone,
 * hours, a strip of service icons, an optional markdown description, a favorite marker, and
 * buttons for directions and for choosing the store. Two flags set at construction pick the layout
 * for every row and change how its buttons look. bind then sets each view's text and visibility
 * from the store, covering both the shown and the hidden case so that recycled rows carry nothing
 * over. Taps on the directions link, the set-store button and the whole row all go to one
 * listener, with a tag telling them apart.
 */
package com.velrivel.android.consumer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivel.android.consumer.R;
import com.velrivel.android.consumer.helper.DataHelper;
import com.velrivel.android.consumer.model.store.Store;
import com.velrivel.android.consumer.utils.Theme;

import java.util.List;

/**
 * This class is responsible for displaying a list of stores with additional details such as address, phone number, and services.
 * It takes a list of Store items and an OnItemClickListener as parameters, and provides the functionality required to
 * display and handle clicks for each store item in a RecyclerView.
 */
public class StoresListAdapter extends RecyclerView.Adapter<StoresListAdapter.CustomViewHolder> {
    /**
     * Kept by reference as passed in; null, as the no-argument constructor leaves it, means zero
     * rows.
     */
    private List<Store> storeList;
    /**
     * Every click handler set in bind calls this listener directly; the no-argument constructor
     * leaves it null.
     */
    private final OnItemClickListener listener;
    /**
     * Shopper intent hides the directions link, relabels the set-store button "Continue" and
     * forces the compact layout.
     */
    private boolean isShopperIntent;
    /**
     * Chooses stores_list_item_2 over stores_list_item_1 for all rows; it has no setter, so it is
     * fixed after construction.
     */
    private boolean isCompactDisplay;

    public interface OnItemClickListener {
        /**
         * Receives the tapped store, the position it was bound at, and a tag naming which view was
         * tapped.
         */
        void onItemClick(Store store, int position,String tag);
    }

    public StoresListAdapter() {
        this.listener = null;
        this.isCompactDisplay = false;
    }

    public StoresListAdapter(List<Store> items, OnItemClickListener listener) {
        this.storeList = items;
        this.listener = listener;
        this.isShopperIntent = false;
        this.isCompactDisplay = false;
    }

    public StoresListAdapter(List<Store> items, boolean isShopperIntent ,boolean isCompactDisplay, OnItemClickListener listener) {
        this.storeList = items;
        this.listener = listener;
        this.isShopperIntent = isShopperIntent;
        // Shopper intent implies compact display, so passing true and false still gives the
        // compact layout.
        this.isCompactDisplay = isShopperIntent || isCompactDisplay;
    }

    /**
     * Notifies the adapter that the data set has been changed and updates the UI.
     */
    public void updateDataSet() {
        // The adapter shares the caller's list, so callers change that list and then call this to
        // redraw every row.
        this.notifyDataSetChanged();
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one view type, so the layout picked here applies to every holder for the
        // adapter's lifetime.
        Integer layout = isCompactDisplay ? R.layout.stores_list_item_2 : R.layout.stores_list_item_1;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder holder, final int position) {
        // The current position is handed to bind and captured by the click handlers, so it names
        // the row as of this bind.
        holder.bind(storeList.get(position), listener, position);
    }

    @Override
    public int getItemCount() {
        return (storeList != null) ? storeList.size() : 0;
    }

   /**
    * Holds one row's views. ButterKnife fills them in the constructor, and bind rewrites them for
    * each store the row shows.
    */
   public class CustomViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name) TextView name;
        @BindView(R.id.favorite) ImageView favorite;
        @BindView(R.id.address) TextView address;
        @BindView(R.id.phone) TextView phone;
        @BindView(R.id.hours) TextView hours;
        @BindView(R.id.lbl_hours) TextView lbl_hours;
        @BindView(R.id.lbl_services) TextView lbl_services;
        @BindView(R.id.lbl_phone) TextView lbl_phone;
        @BindView(R.id.pickup) ImageView pickup;
        @BindView(R.id.delivery) ImageView delivery;
        @BindView(R.id.dropoff) ImageView dropoff;
        @BindView(R.id.drop_ship) ImageView drop_ship;
        @BindView(R.id.services) LinearLayout services;
        /**
         * Marked optional so a layout without these ids still binds; bind checks each one for null
         * before use.
         */
        @Nullable
        @BindView(R.id.directions) TextView directions;
        @Nullable
        @BindView(R.id.set_store) Button setStore;
        @Nullable
        @BindView(R.id.description) TextView description;

        public CustomViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Binds a store item to the view holder and sets up event listeners for the item's views.
         *
         * @param store    The store item to bind.
         * @param listener The listener to handle clicks on the store item's views.
         * @param position The position of the store item in the list.
         */
        public void bind(Store store, OnItemClickListener listener, int position) {
            // Name and address are used without a null check, so both layouts must provide those
            // views.
            name.setText(store.getName());

            // Theme colors are read again on every bind, so a recycled row picks up the current
            // theme values.
            if (directions != null)
                directions.setTextColor(Theme.primaryColor);

            if (setStore != null)
                setStore.setBackgroundColor(Theme.primaryColor);

            // The flag is fixed for each adapter, so these changes never need undoing on recycled
            // rows.
            if (isShopperIntent) {
                if (directions != null) {
                    directions.setVisibility(View.GONE);
                }
                if (setStore != null) {
                    setStore.setText("Continue");
                }
            }

            if (description != null) {
                // A missing or empty markdown description hides the view rather than leaving a
                // blank area; otherwise the text is converted to HTML for display.
                if (!DataHelper.isNullOrEmpty(store.getDescription_md())) {
                    description.setVisibility(View.VISIBLE);
                    description.setText(DataHelper.markdownToHtml(store.getDescription_md()));
                } else {
                    description.setVisibility(View.GONE);
                }
            }

            // Each service icon follows its own flag, and the else branches reset icons that a
            // recycled row may have shown.
            if (dropoff != null) {
                if (store.getHasDropOff())
                    dropoff.setVisibility(View.VISIBLE);
                else
                    dropoff.setVisibility(View.GONE);
            }

            if (drop_ship != null) {
                if (store.getHasDropShip())
                    drop_ship.setVisibility(View.VISIBLE);
                else
                    drop_ship.setVisibility(View.GONE);
            }

            if (delivery != null) {
                if (store.getHasDelivery())
                    delivery.setVisibility(View.VISIBLE);
                else
                    delivery.setVisibility(View.GONE);
            }

            if (pickup != null) {
                if (store.getHasPickup())
                    pickup.setVisibility(View.VISIBLE);
                else
                    pickup.setVisibility(View.GONE);
            }

            // The services label and row appear when pickup, delivery, drop-off or drop-ship is
            // offered.
            if (store.getHasPickup() || store.getHasDelivery() || store.getHasDropOff() || store.getHasDropShip()) {
                if (lbl_services != null)
                    lbl_services.setVisibility(View.VISIBLE);
                if (services != null)
                    services.setVisibility(View.VISIBLE);
            } else {
                if (lbl_services != null)
                    lbl_services.setVisibility((View.GONE));
                if (services != null)
                    services.setVisibility(View.GONE);
            }

            // The address view is hidden only when the store has no address and offers no
            // delivery, pickup or drop-off. If a service is offered but there is no address, the
            // view stays visible and empty.
            if (!store.getHasAddress() && !store.getHasDelivery() && !store.getHasPickup() && !store.getHasDropOff()) {
                address.setVisibility(View.GONE);
            } else {
                address.setVisibility(View.VISIBLE);

                if (store.getHasAddress()) {
                    // The parts present are joined in postal order: lines end in a newline and the
                    // city is followed by a comma. Address0 "A", city "C", state "S" and postal
                    // code "P" give "A\nC, S P"; with only a city and a postal code the result is
                    // "C, P".
                    String addressText = "" +
                            (!DataHelper.isNullOrEmpty(store.getAddress0()) ? store.getAddress0() + "\n" : "") +
                            (!DataHelper.isNullOrEmpty(store.getAddress1()) ? store.getAddress1() + "\n" : "") +
                            (!DataHelper.isNullOrEmpty(store.getAddress2()) ? store.getAddress2() + "\n" : "") +
                            (!DataHelper.isNullOrEmpty(store.getCity()) ? store.getCity() + ", " : "") +
                            (!DataHelper.isNullOrEmpty(store.getState()) ? store.getState() + " " : "") +
                            (!DataHelper.isNullOrEmpty(store.getPostalCode()) ? store.getPostalCode() : "");

                    address.setText(addressText);
                } else {
                    // Cleared so a recycled row does not keep another store's address.
                    address.setText("");
                }
            }

            // A null or empty phone hides both the label and the value; otherwise the value goes
            // through markdownToHtml, as hours and description do.
            if (store.getPhone() == null || store.getPhone().isEmpty()) {
                if (lbl_phone != null)
                    lbl_phone.setVisibility(View.GONE);
                if(phone != null)
                    phone.setVisibility(View.GONE);
            } else {
                if (lbl_phone != null)
                    lbl_phone.setVisibility(View.VISIBLE);
                if(phone != null) {
                    phone.setVisibility(View.VISIBLE);
                    phone.setText(DataHelper.markdownToHtml(store.getPhone()));
                }
            }

            // Hours follow the same rule as the phone: nothing to show hides both the label and
            // the value.
            if (store.getHours() == null || store.getHours().isEmpty()) {
                if (lbl_hours != null)
                    lbl_hours.setVisibility(View.GONE);
                if(hours != null)
                    hours.setVisibility(View.GONE);
            } else {
                if (lbl_hours != null)
                    lbl_hours.setVisibility(View.VISIBLE);
                if(hours != null) {
                    hours.setVisibility(View.VISIBLE);
                    hours.setText(DataHelper.markdownToHtml(store.getHours()));
                }
            }

            // The current store shows the tinted favorite marker and no set-store button. Other
            // stores hide the marker and show the button only when they are selectable.
            if (store.getCurrent()) {
                if (favorite != null) {
                    favorite.setVisibility(View.VISIBLE);
                    favorite.setColorFilter(Theme.favoriteColor);
                }
                if (setStore != null)
                    setStore.setVisibility(View.GONE);
            } else {
                if (!store.getIsSelectable()) {
                    if (favorite != null)
                        favorite.setVisibility(View.GONE);
                    if (setStore != null)
                        setStore.setVisibility(View.GONE);
                } else {
                    if (favorite != null)
                        favorite.setVisibility(View.GONE);
                    if (setStore != null)
                        setStore.setVisibility(View.VISIBLE);
                }
            }

            if (directions != null) {
                // Tags let one listener tell taps apart: "store.directions" here, "store.set" for
                // the button, and an empty tag for the row itself.
                directions.setOnClickListener(view -> {
                    listener.onItemClick(store, position, "store.directions");
                });
            }

            if (setStore != null) {
                setStore.setOnClickListener(view -> {
                    listener.onItemClick(store, position, "store.set");

                });
            }

            // A tap anywhere else on the row reaches the listener with an empty tag. Each lambda
            // captures this bind's store and position, and a rebind replaces it.
            itemView.setOnClickListener(view -> {
                listener.onItemClick(store, position, "");
            });
        }

    }

}
