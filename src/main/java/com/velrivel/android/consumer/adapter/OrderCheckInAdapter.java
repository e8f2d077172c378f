/*
 * Shows orders in a RecyclerView with a check-in button on each row. Creating a holder reads the
 * store configuration from preferences into a field that every later bind uses for button labels.
 * Binding fills the status name, total and item count at once, then zips a store lookup with an
 * order check-in request; only when both succeed is the check-in section shown, the store name and
 * button text set and the taps wired to the listener. Each holder keeps its subscription, so a
 * rebind cancels the row's earlier request.
 */
package com.velrivel.android.consumer.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivel.android.consumer.R;
import com.velrivel.android.consumer.api.NetworkRequest;
import com.velrivel.android.consumer.api.services.VelrivelServiceOrders;
import com.velrivel.android.consumer.api.services.VelrivelServiceStores;
import com.velrivel.android.consumer.helper.AlertDialogs;
import com.velrivel.android.consumer.helper.DataHelper;
import com.velrivel.android.consumer.model.orders.Order;
import com.velrivel.android.consumer.model.orders.OrderStatuses;
import com.velrivel.android.consumer.model.orders.Orders;
import com.velrivel.android.consumer.model.store.Stores;
import com.velrivel.android.consumer.model.store.configuration.Configuration;
import com.velrivel.android.consumer.utils.Preferences;
import com.velrivel.android.consumer.utils.Theme;
import com.google.android.material.button.MaterialButton;
import com.google.gson.JsonObject;

import java.lang.ref.WeakReference;

import rx.Observable;
import rx.Subscription;

public class OrderCheckInAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held weakly; bind reads it for both network requests and for the edit label.
     */
    private WeakReference<Context> context;
    private Orders orders;
    private final OnItemClickListener listener;
    private final int layout;

    /**
     * Used to turn each order's statusId into a status name for the row title.
     */
    private OrderStatuses orderStatuses = null;
    private Configuration storeConfiguration;

    // Callback for my Activity / Fragment
    public interface OnItemClickListener {
        /**
         * type is "order.checkin", "order.view" or "order.more", and orderCheckin is the check-in
         * response fetched for that row.
         */
        void onItemClick(String type, Order item, int position, JsonObject orderCheckin);
    }

    public OrderCheckInAdapter(Context context, int layout, Orders orders, OrderStatuses orderStatuses, OnItemClickListener listener) {
        this.context = new WeakReference<>(context);
        this.listener = listener;
        this.orders = orders;
        this.orderStatuses = orderStatuses;
        this.layout = layout;
    }

    // called when view holder is created
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layout, parent, false);
        RecyclerView.ViewHolder viewHolder;
        viewHolder = new CustomViewHolder(view);
        // Read again each time a holder is created, and shared by all holders, so every bind uses
        // the most recently read configuration.
        storeConfiguration = Preferences.getStoreConfiguration(context.get());
        return viewHolder;
    }

    // Replace the contents of a view (invoked by layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Any holder that is not a CustomViewHolder is treated as a ProgressViewHolder, and its
        // bar is set to spin without a set amount.
        if (holder instanceof CustomViewHolder) {
                ((CustomViewHolder) holder).bind(((CustomViewHolder) holder), orders.getItems().get(position), position, listener);
        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows when either the orders or their item list is null.
        if (orders != null && orders.getItems() != null) {
            return orders.getItems().size();
        } else {
            return 0;
        }
    }

    // A ViewHolder keeps references to components in the Recycler View
    public class CustomViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.checkin_title)
        TextView checkin_title;

        @BindView(R.id.store_name)
        TextView store_name;

        @BindView(R.id.check_in)
        MaterialButton checkinBtn;

        @BindView(R.id.order_checkin)
        RelativeLayout order_checkin;

        @BindView(R.id.order_total)
        TextView order_total;

        @BindView(R.id.order_total_items)
        TextView order_total_items;

        @BindView(R.id.more_details)
        ImageView more;

        /**
         * The row's pending zip request, kept so that the next bind of this holder can cancel it.
         */
        private Subscription subscriptionCall;

        public CustomViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(CustomViewHolder holder, Order item, int position, OnItemClickListener listener) {

            // The label overrides the layout's button text only when the full path
            // mobileModules.labels.orderCheckInButtonText is present. A recycled row first gets
            // the layout's text back.
            checkinBtn.setText(R.string.btn_check_in);
            if (storeConfiguration != null && storeConfiguration.getJson() != null &&
                    storeConfiguration.getJson().has("mobileModules") &&
                    storeConfiguration.getJson().getAsJsonObject("mobileModules").has("labels") &&
                    storeConfiguration.getJson().getAsJsonObject("mobileModules").getAsJsonObject("labels").has("orderCheckInButtonText") &&
                    storeConfiguration.getJson().getAsJsonObject("mobileModules").getAsJsonObject("labels").getAsJsonPrimitive("orderCheckInButtonText") != null) {
                String orderCheckInButtonText = storeConfiguration.getJson().getAsJsonObject("mobileModules").getAsJsonObject("labels").getAsJsonPrimitive("orderCheckInButtonText").getAsString();
                checkinBtn.setText(orderCheckInButtonText);
            }

            checkinBtn.setBackgroundColor(Theme.primaryColor);
            // With no id an empty string is still sent to the check-in request.
            String orderId = "";

            if (!DataHelper.isNullOrEmpty(item.getId())) {
                orderId = item.getId();
            }

            // Without a store id the store side of the zip emits null at once, so only the
            // check-in request is awaited and the store name is left as it was.
            Observable<Stores> storeRequest = Observable.just(null);
            String orderStoreId = "";
            if (!DataHelper.isNullOrEmpty(item.getStoreId())) {
                orderStoreId = item.getStoreId();
                storeRequest = VelrivelServiceStores.getStoreById(context.get(), orderStoreId);
            }

            // used to assign the status name to the text view
            for (int i = 0; i < orderStatuses.getItems().size(); i++) {
                if (orderStatuses.getItems().get(i) != null && !DataHelper.isNullOrEmpty(orderStatuses.getItems().get(i).getId())
                        && orderStatuses.getItems().get(i).getId().equals(item.getStatusId())) {
                    checkin_title.setText(orderStatuses.getItems().get(i).getName());
                }
            }
            order_total.setText(item.getEstimatedTotal());
            // A count of 3 is shown as "3 items".
            order_total_items.setText(String.valueOf(item.getTotalNoOfItems()) + " items");

            // The zip calls back only after both requests succeed; only then is the check-in
            // section shown and are the listeners set. On error a warning is logged and the row
            // stays hidden. The row's earlier request is dropped, so it cannot fill the row.
            order_checkin.setVisibility(View.INVISIBLE);
            if (subscriptionCall != null) subscriptionCall.unsubscribe();
            subscriptionCall = NetworkRequest.asyncZipTaskForTwo(storeRequest,
                    VelrivelServiceOrders.orderCheckin(context.get(), orderId),
                        response -> {
                        order_checkin.setVisibility(View.VISIBLE);
                        Stores stores = response.object1;
                        JsonObject orderCheckin = response.object2;

                        if (stores != null && stores.getItems() != null && stores.getItems().size() > 0 && store_name != null && stores.getItems().get(0) != null) {
                            store_name.setText(stores.getItems().get(0).getName());
                        }

                        // A non-empty check-in object means a check-in exists: the button reads
                        // the edit text, or orderStatusButtonText when that configuration path is
                        // present.
                        if ((orderCheckin != null) && (orderCheckin.size() > 0)) {
                            checkinBtn.setText(context.get().getResources().getString(R.string.txt_edit));
                            if (storeConfiguration != null && storeConfiguration.getJson() != null &&
                                    storeConfiguration.getJson().has("mobileModules") &&
                                    storeConfiguration.getJson().getAsJsonObject("mobileModules").has("labels") &&
                                    storeConfiguration.getJson().getAsJsonObject("mobileModules").getAsJsonObject("labels").has("orderStatusButtonText") &&
                                    storeConfiguration.getJson().getAsJsonObject("mobileModules").getAsJsonObject("labels").getAsJsonPrimitive("orderStatusButtonText") != null) {
                                String orderStatusButtonText = storeConfiguration.getJson().getAsJsonObject("mobileModules").getAsJsonObject("labels").getAsJsonPrimitive("orderStatusButtonText").getAsString();
                                checkinBtn.setText(orderStatusButtonText);
                            }
                        }
                        if (checkinBtn != null) {
                            // Only "ready_for_pickup" orders get the check-in action; any other
                            // status gets the view action, and the button reads view details,
                            // replacing any label set above.
                            if (item.getStatus().equals("ready_for_pickup")) {
                                checkinBtn.setOnClickListener(v -> listener.onItemClick("order.checkin", item, position, orderCheckin));
                            } else {
                                checkinBtn.setOnClickListener(v -> listener.onItemClick("order.view", item, position, orderCheckin));
                                checkinBtn.setText(R.string.txt_btn_view_details);
                            }
                        }
                        // Wired only on success as well, so the more-details tap does nothing
                        // until both requests return.
                        more.setOnClickListener(v -> listener.onItemClick("order.more", item, position, orderCheckin));
                    }, throwable -> Log.w("com.velrivel.android", AlertDialogs.throwableToResponseError(throwable)));

        }
    }

    /**
     * Holds a row's progress bar, found by id when the holder is built.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar);
        }
    }
}
