package com.velrivel.android.consumer;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrivel.android.consumer.adapter.OrderCheckInAdapter;
import com.velrivel.android.consumer.api.services.VelrivelService;
import com.velrivel.android.consumer.api.services.VelrivelServiceOrders;
import com.velrivel.android.consumer.model.orders.OrderStatuses;
import com.velrivel.android.consumer.model.orders.Orders;
import com.velrivel.android.consumer.utils.Theme;

import rx.Observable;

/**
 * The user's orders: a ready one checks in for pickup, any one opens its details.
 */
public class OrdersActivity extends BaseActivity {

    private RecyclerView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spot_products);
        setUpToolbar();
        setTitle(R.string.orders_title);
        list = findViewById(R.id.spot_products);
        list.setLayoutManager(new LinearLayoutManager(this));
        load();
    }

    private void load() {
        hud.show();
        OrderStatuses[] statuses = new OrderStatuses[1];
        subscriptionCall = VelrivelService.service(Observable.zip(VelrivelServiceOrders.getOrders(this), VelrivelServiceOrders.getOrderStatuses(this),
                (Orders orders, OrderStatuses found) -> {
                    statuses[0] = found;
                    return orders;
                }), orders -> {
            Theme.hudDismiss(hud);
            list.setAdapter(new OrderCheckInAdapter(this, R.layout.order_checkin_item, orders, statuses[0], (type, order, position, checkin) -> {
                if (type.equals("order.checkin")) {
                    hud.show();
                    subscriptionCall = VelrivelService.service(VelrivelServiceOrders.checkInOrder(this, order.getId()), done -> load(), this::failed);
                } else {
                    startActivity(new Intent(this, OrderActivity.class).putExtra("order", order));
                }
            }));
        }, this::failed);
    }
}
