package com.velrivel.android.consumer;

import android.os.Bundle;

import com.velrivel.android.consumer.fragments.products.ProductShowcaseFragment;
import com.velrivel.android.consumer.model.departments.Department;

/**
 * The products found for a search ("search.products.suggestion.item.name"), in a "department"
 * when one is given.
 */
public class ProductSearchResultsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        setUpToolbar();
        String query = getIntent().getStringExtra("search.products.suggestion.item.name");
        setTitle(query);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container,
                    ProductShowcaseFragment.newInstance((Department) getIntent().getSerializableExtra("department"), query)).commit();
        }
    }
}
