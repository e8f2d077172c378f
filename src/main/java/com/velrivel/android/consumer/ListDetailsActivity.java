package com.velrivel.android.consumer;

import android.os.Bundle;

import com.velrivel.android.consumer.fragments.lists.ListDetailsFragment;
import com.velrivel.android.consumer.model.shopping.ShoppingList;

/**
 * A shopping list ("list") with its items; "lists" are the store's lists, for the scanner.
 */
public class ListDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        setUpToolbar();
        ShoppingList list = getIntent().getParcelableExtra("list");
        setTitle(list.getName());
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container,
                    ListDetailsFragment.newInstance(list, getIntent().getParcelableExtra("lists"))).commit();
        }
    }
}
