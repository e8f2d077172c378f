package com.velrivel.android.consumer;

import android.os.Bundle;

import com.velrivel.android.consumer.fragments.location.LocationsFragment;

/**
 * The stores to choose from. "is.shopper.intent" is set when a guest picks where to shop.
 */
public class LocationsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        setUpToolbar();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container,
                    LocationsFragment.newInstance(getIntent().getBooleanExtra("is.shopper.intent", false))).commit();
        }
    }
}
