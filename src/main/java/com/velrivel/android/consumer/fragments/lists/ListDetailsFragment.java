/*
 * Shows one shopping list's items and refreshes its total and item count after every change. Each
 * load takes an observable of the list's items and keeps them in items. It then fetches the active
 * list for the saved store to refresh list, and only after that are the adapter and header
 * updated. An item click either opens the product screen or sends a new quantity, and that
 * response feeds the same load; coming back from the scanner or the product screen reloads the
 * items. Every change sets the host activity's result to RESULT_OK, and pending requests are
 * cleared when the view is destroyed.
 */
package com.velrivel.android.consumer.fragments.lists;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrivel.android.consumer.BaseActivity;
import com.velrivel.android.consumer.ProductDetailActivity;
import com.velrivel.android.consumer.R;
import com.velrivel.android.consumer.ScannerHolder;
import com.velrivel.android.consumer.adapter.CouponProductListAdapter;
import com.velrivel.android.consumer.api.services.VelrivelService;
import com.velrivel.android.consumer.api.services.VelrivelServiceLists;
import com.velrivel.android.consumer.helper.DataHelper;
import com.velrivel.android.consumer.model.products.Product;
import com.velrivel.android.consumer.model.shopping.ShoppingList;
import com.velrivel.android.consumer.model.shopping.ShoppingLists;
import com.velrivel.android.consumer.model.shopping.listitems.ShoppingListItem;
import com.velrivel.android.consumer.model.shopping.listitems.ShoppingListItems;
import com.velrivel.android.consumer.model.store.Store;
import com.velrivel.android.consumer.utils.Preferences;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import rx.Observable;
import rx.subscriptions.CompositeSubscription;

/**
 * The list's items, whose quantities change or go; the list's total and count on top. Scanning
 * adds to it. The activity's result is RESULT_OK once anything changed.
 */
public class ListDetailsFragment extends Fragment {

    /**
     * Request codes that onActivityResult uses to tell the scanner's result from the product
     * screen's.
     */
    private static final int REQUEST_SCAN = 1;
    private static final int REQUEST_PRODUCT = 2;

    LinearLayout top;
    TextView total;
    TextView quantity;

    private Unbinder unbinder;
    /**
     * Holds each load's subscription. It is cleared, not unsubscribed, in onDestroyView, so it can
     * still take subscriptions when the view is created again.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private ShoppingList list;
    /**
     * The items returned by the last load; both the adapter and the quantity request read them.
     */
    private ShoppingListItems items;
    private CouponProductListAdapter adapter;

    /**
     * The "lists" argument goes to the scanner and is replaced by the lists the scanner returns.
     */
    public static ListDetailsFragment newInstance(ShoppingList list, ShoppingLists lists) {
        ListDetailsFragment fragment = new ListDetailsFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("list", list);
        arguments.putParcelable("lists", lists);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list_details, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Read from the arguments on every view creation, so a recreated view starts from the list
        // as first passed until its first load refreshes it.
        list = requireArguments().getParcelable("list");
        Store store = Preferences.getUserStore(requireContext());
        // The result of getUserStore is dereferenced here and in load, so a store must already be
        // saved in the preferences.
        adapter = new CouponProductListAdapter(requireContext(), store.getImageConfig(), new ArrayList<>(), null, this::onItemClick);
        RecyclerView view = rootView.findViewById(R.id.list_items);
        view.setLayoutManager(new LinearLayoutManager(requireContext()));
        view.setAdapter(adapter);
        load(VelrivelServiceLists.getListItems(requireContext(), list.getId()));
        return rootView;
    }

    /** The items as given, then the list's total and count. */
    private void load(Observable<ShoppingListItems> listItems) {
        Store store = Preferences.getUserStore(requireContext());
        subscriptions.add(VelrivelService.service(listItems.flatMap(found -> {
            items = found;
            // The items are stored before the list request, so the success handler below reads the
            // items from this same round.
            return VelrivelServiceLists.getActiveList(requireContext(), store.getId(), list.getId());
        }), updated -> {
            list = updated;
            List<Product> products = new ArrayList<>();
            // Products are collected in item order, so they line up with the items given to the
            // adapter beside them.
            for (ShoppingListItem item : items.getItems()) {
                products.add(item.getProduct());
            }
            adapter.updateData(products, items);
            total.setText(list.getTotal());
            quantity.setText(getString(R.string.items_count, list.getTotalItemQuantity()));
        }, error -> ((BaseActivity) requireActivity()).handleAlertDialog(error)));
    }

    private void changed() {
        requireActivity().setResult(Activity.RESULT_OK);
    }

    /**
     * A "description" click opens the product screen. Any other type is a quantity change,
     * computed by DataHelper.quantityAfter from the click type, the product and the current items.
     */
    private void onItemClick(CouponProductListAdapter.CustomViewHolder holder, Product product, String type, int position) {
        if (type.equals("description")) {
            startActivityForResult(new Intent(requireContext(), ProductDetailActivity.class).putExtra("product", product), REQUEST_PRODUCT);
        } else {
            // The result is marked as changed before the quantity request is sent.
            changed();
            load(VelrivelServiceLists.setQuantity(requireContext(), list.getId(), items, product, DataHelper.quantityAfter(type, product, items)));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_list_details, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_scan) {
            // Saves this list's id as the active list in the preferences before the scanner
            // starts.
            Preferences.setActiveListId(requireContext(), list.getId());
            startActivityForResult(new Intent(requireContext(), ScannerHolder.class)
                    .putExtra("fragment.shopping.lists", (ShoppingLists) requireArguments().getParcelable("lists")), REQUEST_SCAN);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK returns cause a reload. For a scan, data must be non-null, and its
        // "lists" extra replaces the argument that the next scan sends.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_SCAN) {
                requireArguments().putParcelable("lists", data.getParcelableExtra("lists"));
            }
            changed();
            load(VelrivelServiceLists.getListItems(requireContext(), list.getId()));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing unsubscribes pending loads before the views are unbound.
        subscriptions.clear();
        unbinder.unbind();
    }
}
