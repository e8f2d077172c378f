/*
 * Shows the products whose ids come in the "productIds" extra and lets each one be put on a
 * shopping list or have its quantity changed there. onCreate loads the list (the "list_id" extra,
 * or the active list) and its items. show then searches the products and hands both to the
 * adapter. Every quantity change and every return from product details ends in show again. The
 * list field is set inside the first call, and all later calls read it.
 */
package com.velrivel.android.consumer;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrivel.android.consumer.adapter.CouponProductListAdapter;
import com.velrivel.android.consumer.api.services.VelrivelService;
import com.velrivel.android.consumer.api.services.VelrivelServiceLists;
import com.velrivel.android.consumer.api.services.VelrivelServiceProducts;
import com.velrivel.android.consumer.helper.DataHelper;
import com.velrivel.android.consumer.model.products.Product;
import com.velrivel.android.consumer.model.shopping.ShoppingList;
import com.velrivel.android.consumer.model.shopping.listitems.ShoppingListItems;
import com.velrivel.android.consumer.model.store.Store;
import com.velrivel.android.consumer.utils.Params;
import com.velrivel.android.consumer.utils.Preferences;

import java.util.ArrayList;
import java.util.List;


/**
 * The products of a banner ad ("productIds"), each of which can go on the list "list_id" (the
 * active list when it is empty) and change its quantity there.
 */
public class SpotProductsActivity extends BaseActivity {

    /**
     * The request code under which product details are opened, checked in onActivityResult.
     */
    private static final int REQUEST_PRODUCT = 1;

    private Store store;
    private ShoppingList list;
    /**
     * Empty, and items null, when the adapter is built. Both are replaced once show gets results.
     */
    private List<Product> products = new ArrayList<>();
    private ShoppingListItems items;
    private CouponProductListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spot_products);
        setUpToolbar();
        setTitle(R.string.spot_products_title);
        store = Preferences.getUserStore(this);
        String listId = getIntent().getStringExtra("list_id");
        // The user's store must be stored already, because its image config and id are read here
        // without a check.
        adapter = new CouponProductListAdapter(this, store.getImageConfig(), products, items, this::onItemClick);
        RecyclerView view = findViewById(R.id.spot_products);
        view.setLayoutManager(new LinearLayoutManager(this));
        view.setAdapter(adapter);
        hud.show();
        subscriptionCall = VelrivelService.service(VelrivelServiceLists.getActiveList(this, store.getId(),
                DataHelper.isNullOrEmpty(listId) ? Preferences.getActiveListId(this) : listId).flatMap(active -> {
            list = active;
            // The list is kept before its items are fetched, because show and every quantity
            // change read its id.
            return VelrivelServiceLists.getListItems(this, active.getId());
        }), this::show, this::failed);
    }

    /** The products again, marked for the list, with the list's items. */
    private void show(ShoppingListItems listItems) {
        Params<String, String> params = new Params<>(this);
        params.put("store_id", store.getId());
        params.put("list_id", list.getId());
        // The ids go as one comma-joined value: ["12", "40"] becomes "12,40".
        params.put("ids", String.join(",", getIntent().getStringArrayListExtra("productIds")));
        subscriptionCall = VelrivelService.service(VelrivelServiceProducts.searchProducts(this, params), found -> {
            hud.dismiss();
            products = found.getItems();
            // Products and items are swapped in together, so the adapter always pairs the newest
            // products with the items they were fetched for.
            items = listItems;
            adapter.updateData(products, items);
        }, this::failed);
    }

    private void onItemClick(CouponProductListAdapter.CustomViewHolder holder, Product product, String type, int position) {
        // A tap on the description opens details. Any other action type changes the quantity by
        // the amount DataHelper.quantityAfter derives from the current items.
        if (type.equals("description")) {
            startActivityForResult(new Intent(this, ProductDetailActivity.class).putExtra("product", product), REQUEST_PRODUCT);
            return;
        }
        hud.show();
        // The call's result is the list's items, so show reloads the products against the new
        // quantities.
        subscriptionCall = VelrivelService.service(VelrivelServiceLists.setQuantity(this, list.getId(), items, product,
                DataHelper.quantityAfter(type, product, items)), this::show, this::failed);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from details reloads the items, since the product may have been
        // put on the list there.
        if (requestCode == REQUEST_PRODUCT && resultCode == RESULT_OK) {
            hud.show();
            subscriptionCall = VelrivelService.service(VelrivelServiceLists.getListItems(this, list.getId()), this::show, this::failed);
        }
    }
}
