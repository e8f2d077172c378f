/*
 * Loads the favourites of the store held in Preferences and lists them; tapping a product opens
 * its detail screen with the product as the "product" extra. load is the one path for this:
 * onCreate, swipe refresh and a successful store pick all call it. It rereads the store each time,
 * so whatever store Preferences holds at that moment is the one shown and queried.
 */
package com.velrivel.android.consumer;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velrivel.android.consumer.adapter.ProductGridAdapter;
import com.velrivel.android.consumer.api.services.VelrivelService;
import com.velrivel.android.consumer.api.services.VelrivelServiceProducts;
import com.velrivel.android.consumer.model.store.Store;
import com.velrivel.android.consumer.utils.Preferences;

import butterknife.ButterKnife;

/**
 * The signed-in user's favourite products at their store. Tapping the title picks another store;
 * pulling down reloads.
 */
public class FavoritesActivity extends BaseActivity {

    /**
     * Request code that onActivityResult matches to recognise the store picker's result.
     */
    private static final int REQUEST_STORE = 1;

    Toolbar toolbar;
    TextView toolbar_title;
    TextView location_title;
    LinearLayout main_toolbar_layout;
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);
        ButterKnife.bind(this);
        setUpToolbar(R.string.favorites_title);
        swipeRefreshLayout.setOnRefreshListener(this::load);
        load();
    }

    private void load() {
        Store store = Preferences.getUserStore(this);
        location_title.setText(store.getName());
        // The spinner is turned on here and off in both the success and the error callback, so it
        // stops after a failure too.
        swipeRefreshLayout.setRefreshing(true);
        subscriptionCall = VelrivelService.service(VelrivelServiceProducts.getFavorites(this, store.getId()), favorites -> {
            swipeRefreshLayout.setRefreshing(false);
            RecyclerView list = findViewById(R.id.favorites_rv);
            // A new layout manager and adapter are set on every load, so a refresh or store change
            // replaces the whole list.
            list.setLayoutManager(new LinearLayoutManager(this));
            list.setAdapter(new ProductGridAdapter(this, favorites.getItems(), null, store.getImageConfig(),
                    (holder, product, action, position) -> startActivity(new Intent(this, ProductDetailActivity.class).putExtra("product", product))));
        }, error -> {
            swipeRefreshLayout.setRefreshing(false);
            handleAlertDialog(error);
        });
    }

    /** Picks another store, whose favourites then load. */
    void onClick() {
        startActivityForResult(new Intent(this, LocationsActivity.class), REQUEST_STORE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other result leaves the current list as it is.
        if (requestCode == REQUEST_STORE && resultCode == RESULT_OK) {
            load();
        }
    }
}
