/*
 * Drives the shop screen from its arguments, where a null department and a null query make the
 * root. load fetches the store's departments and the active list's items together. Then either
 * showDepartments fills a departments adapter and starts one four-product preview per department,
 * or searchProducts fills a grid or list adapter and queues impression tracking. Every quantity
 * change, from the add button or the picker tooltip, ends in setQuantity, which replaces listItems
 * and pushes them into the grid adapter. filterChoice carries sort and filters between
 * FiltersActivity and the search, and two subscription sets hold the requests until the view goes.
 */
package com.velrivel.android.consumer.fragments.products;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrivel.android.consumer.BaseActivity;
import com.velrivel.android.consumer.FiltersActivity;
import com.velrivel.android.consumer.ProductDetailActivity;
import com.velrivel.android.consumer.ProductSearchResultsActivity;
import com.velrivel.android.consumer.R;
import com.velrivel.android.consumer.VelrivelApplication;
import com.velrivel.android.consumer.adapter.DepartmentsAdapter;
import com.velrivel.android.consumer.adapter.ProductGridAdapter;
import com.velrivel.android.consumer.api.NetworkRequest;
import com.velrivel.android.consumer.api.services.VelrivelService;
import com.velrivel.android.consumer.api.services.VelrivelServiceLists;
import com.velrivel.android.consumer.api.services.VelrivelServiceProducts;
import com.velrivel.android.consumer.fragments.ads.BannerAdsFragment;
import com.velrivel.android.consumer.helper.DataHelper;
import com.velrivel.android.consumer.helper.SearchSuggestions;
import com.velrivel.android.consumer.helper.fragments.SearchDepartmentBottomFragment;
import com.velrivel.android.consumer.model.departments.Department;
import com.velrivel.android.consumer.model.departments.Departments;
import com.velrivel.android.consumer.model.products.Product;
import com.velrivel.android.consumer.model.shopping.ShoppingList;
import com.velrivel.android.consumer.model.shopping.listitems.ShoppingListItems;
import com.velrivel.android.consumer.model.store.Store;
import com.velrivel.android.consumer.utils.Params;
import com.velrivel.android.consumer.utils.Preferences;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import okhttp3.Request;
import rx.subscriptions.CompositeSubscription;

/**
 * The Shop screen. At the root it lists the store's departments with their first products; in a
 * department (a grid) or for a search (a list) it shows the products, which go on the active
 * shopping list by "add" and by the quantity picker. It also offers search suggestions, sort and
 * filters, a department picker and the zone's banner ads.
 */
public class ProductShowcaseFragment extends Fragment {

    /**
     * Request codes matched in onActivityResult: a filters result replaces filterChoice and
     * reloads, and a product result only reloads.
     */
    private static final int REQUEST_FILTERS = 7;
    private static final int REQUEST_PRODUCT = 8;
    /** Tracking calls block, so they run here, off the main thread. */
    private static final Executor TRACKING = Executors.newSingleThreadExecutor();

    LinearLayout banner;
    LinearLayout progressbar;
    LinearLayout unableToLoad;
    LinearLayout noProducts;
    TextView sorry;
    Button retry;
    AutoCompleteTextView searchField;
    TextView searchDepartment;
    ProgressBar pb_loading_indicator;
    TextView noproductresult;
    RelativeLayout r_filters;
    LinearLayout l_sort;
    LinearLayout l_filters;
    TextView sort;
    TextView filters;
    TextView add_filter;
    LinearLayout l_no_results_for_search_products;
    NestedScrollView l_search_suggestions;
    LinearLayout l_no_results_recipes;
    LinearLayout l_suggestions;
    RecyclerView suggestions_rv;
    RecyclerView recent_rv;
    RecyclerView variants_rv;
    RecyclerView suggestions_departments_rv;
    LinearLayout l_search_did_you_mean;
    RecyclerView did_you_mean_rv;
    LinearLayout l_variants;
    LinearLayout l_recent;

    /**
     * The hosting activity, read through get() by every request, adapter and intent here.
     */
    WeakReference<Context> mContext;
    Department currentDepartment;
    /**
     * Holds whichever adapter was built last: a DepartmentsAdapter at the root, a
     * ProductGridAdapter otherwise. setQuantity and AddEmptyProduct cast it to the type they
     * expect.
     */
    WeakReference<RecyclerView.Adapter> adapter;

    /**
     * Null means no search; with currentDepartment also null, the screen is the root.
     */
    private String query;
    /**
     * "count" and "sort_label" are only shown in the bar; every other key becomes a search
     * parameter in searchProducts.
     */
    private Bundle filterChoice = new Bundle();
    private Store store;
    private Departments departments;
    /**
     * Set by load before the items arrive; setQuantity needs its id, so quantity changes only work
     * after a load has succeeded.
     */
    private ShoppingList activeList;
    /**
     * The active list's items, first from load and then replaced by each setQuantity answer; the
     * grid adapter and the picker read quantities from it.
     */
    private ShoppingListItems listItems;
    /**
     * Refilled in place rather than replaced, so the adapter and the list picker keep the same
     * list object.
     */
    private final List<Product> products = new ArrayList<>();
    private RecyclerView productsView;
    private Unbinder unbinder;
    /**
     * Load, search and quantity requests; clearing it in onDestroyView drops their callbacks
     * before the views are unbound.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /** The departments' preview products, stopped when the view loads again. */
    private final CompositeSubscription previews = new CompositeSubscription();
    private SearchSuggestions suggestions;

    /** The root of the shop (both null), a department, or a search in an optional department. */
    public static ProductShowcaseFragment newInstance(Department department, String query) {
        // The department and query go into the arguments, so they survive the fragment being
        // recreated; onCreateView reads them back.
        ProductShowcaseFragment fragment = new ProductShowcaseFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("department", department);
        arguments.putString("query", query);
        fragment.setArguments(arguments);
        return fragment;
    }

    boolean isRoot() {
        return currentDepartment == null && query == null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_product_showcase, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        mContext = new WeakReference<>(getActivity());
        // Read on every view creation, so a department picked from the sheet is lost when the view
        // is rebuilt.
        currentDepartment = (Department) requireArguments().getSerializable("department");
        query = requireArguments().getString("query");
        // A store must already be stored, since its id is used without a null check just below.
        store = Preferences.getUserStore(mContext.get());
        productsView = rootView.findViewById(R.id.products_rv);
        searchField.setText(query);
        suggestions = new SearchSuggestions(mContext.get(), store.getId(), l_search_suggestions, l_suggestions, pb_loading_indicator,
                new SuggestionClickListener(), null);
        suggestions.searched = query;
        searchField.addTextChangedListener(suggestions);
        // The keyboard's action key is handled like a tap on a suggestion, so the typed text opens
        // the results; returning true consumes the event.
        searchField.setOnEditorActionListener((view, actionId, event) -> {
            new SuggestionClickListener().onClick(view);
            return true;
        });
        retry.setOnClickListener(v -> load());
        // The banner fragment is added only on first creation; after a recreation the child
        // fragment manager restores the one already there.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().replace(R.id.banner, BannerAdsFragment.newInstance(null, store.getId(), "shop")).commit();
        }
        load();
        return rootView;
    }

    /** Departments and the active list's items first; then the departments or the products. */
    private void load() {
        // Stops preview answers from an earlier load, which would otherwise write into an adapter
        // this load replaces.
        previews.clear();
        progressbar.setVisibility(View.VISIBLE);
        unableToLoad.setVisibility(View.GONE);
        noProducts.setVisibility(View.GONE);
        l_no_results_for_search_products.setVisibility(View.GONE);
        r_filters.setVisibility(isRoot() ? View.GONE : View.VISIBLE);
        searchDepartment.setText(currentDepartment == null ? getString(R.string.all_departments) : currentDepartment.getName());
        // Shows relevance until FiltersActivity returns a "sort_label"; the filter count is 0
        // while the bundle has no "count".
        sort.setText(filterChoice.getString("sort_label", getString(R.string.sort_relevance)));
        filters.setText(getString(R.string.filters_count, filterChoice.getInt("count")));
        Params<String, String> params = new Params<>(mContext.get());
        params.put("store_id", store.getId());
        // The two requests run together and meet in one result, so the screen waits for both; a
        // failure in either shows the retry view. The list side is chained: doOnNext records
        // activeList before flatMap asks for that list's items.
        subscriptions.add(NetworkRequest.asyncZipTaskForTwo(
                VelrivelServiceProducts.getProductDepartments(mContext.get(), params),
                VelrivelServiceLists.getActiveList(mContext.get(), store.getId(), Preferences.getActiveListId(mContext.get()))
                        .doOnNext(list -> activeList = list)
                        .flatMap(list -> VelrivelServiceLists.getListItems(mContext.get(), list.getId())),
                response -> {
                    // Top-level departments with their sub-departments; whether an uncategorized
                    // top level appears depends on the store configuration.
                    departments = DataHelper.getParentDepartmentWithSubDepartments(response.object1.getDepartments(),
                            DataHelper.showsUncategorizedTopLevelInApp(Preferences.getStoreConfiguration(mContext.get())));
                    listItems = response.object2;
                    // The departments are now known, so the search path can already use them in
                    // the department picker.
                    if (isRoot()) {
                        showDepartments();
                    } else {
                        searchProducts();
                    }
                }, error -> unableToLoad()));
    }

    private void unableToLoad() {
        progressbar.setVisibility(View.GONE);
        unableToLoad.setVisibility(View.VISIBLE);
    }

    private void showDepartments() {
        progressbar.setVisibility(View.GONE);
        List<Department> items = departments.getItems();
        DepartmentsAdapter departmentsAdapter = new DepartmentsAdapter(items, this::openDepartment);
        adapter = new WeakReference<>(departmentsAdapter);
        productsView.setLayoutManager(new LinearLayoutManager(mContext.get()));
        productsView.setAdapter(departmentsAdapter);
        // One preview request per department row. position copies i because the lambda needs an
        // effectively final value.
        for (int i = 0; i < items.size(); i++) {
            int position = i;
            Params<String, String> params = departmentParams(items.get(i));
            // Previews ask for 4 products, against 100 for a full search.
            params.put("limit", "4");
            // A failed preview is ignored, and its row stays as the adapter built it.
            previews.add(VelrivelService.service(VelrivelServiceProducts.searchProducts(mContext.get(), params), found -> {
                if (found.getItems().isEmpty()) {
                    // An empty answer puts a placeholder in the row, run later on the main thread
                    // through the RecyclerView's queue.
                    productsView.post(new AddEmptyProduct(Product.placeholder(getString(R.string.no_products_yet)), position));
                } else {
                    departmentsAdapter.addProducts(found.getItems(), position);
                }
            }, error -> { }));
        }
    }

    /**
     * A null department gives a store-wide search. Otherwise the cascade flag makes the department
     * include its sub-departments.
     */
    private Params<String, String> departmentParams(Department department) {
        Params<String, String> params = new Params<>(mContext.get());
        params.put("store_id", store.getId());
        if (department != null) {
            params.put("department_id", department.getId());
            params.put("department_id_cascade", "true");
        }
        return params;
    }

    private void openDepartment(Department department) {
        // Replaces this fragment with the department's own and adds it to the back stack, so Back
        // returns to the root.
        getParentFragmentManager().beginTransaction().replace(getId(), newInstance(department, null)).addToBackStack(null).commit();
    }

    private void searchProducts() {
        Params<String, String> params = departmentParams(currentDepartment);
        // A null query searches with an empty "q", so browsing a department lists its products
        // without a text match.
        params.put("q", query == null ? "" : query);
        params.put("limit", "100");
        // Copies each filter key as a string parameter. For example, a bundle of count 2,
        // sort_label and two filter keys adds just those two filters.
        for (String key : filterChoice.keySet()) {
            if (!key.equals("count") && !key.equals("sort_label")) {
                params.put(key, filterChoice.getString(key));
            }
        }
        subscriptions.add(VelrivelService.service(VelrivelServiceProducts.searchProducts(mContext.get(), params), found -> {
            progressbar.setVisibility(View.GONE);
            products.clear();
            products.addAll(found.getItems());
            // The empty adapter is still set below. The "no results for" line shows only for a
            // text search.
            if (products.isEmpty()) {
                noProducts.setVisibility(View.VISIBLE);
                l_no_results_for_search_products.setVisibility(query == null ? View.GONE : View.VISIBLE);
                noproductresult.setText(getString(R.string.no_results_for, query));
            }
            ProductGridAdapter gridAdapter = new ProductGridAdapter(mContext.get(), products, listItems, store.getImageConfig(), this::onProductClick);
            adapter = new WeakReference<>(gridAdapter);
            // Two grid columns when browsing a department, a single column list for a search.
            // showPicker checks this manager to choose its listener.
            productsView.setLayoutManager(query == null ? new GridLayoutManager(mContext.get(), 2) : new LinearLayoutManager(mContext.get()));
            productsView.setAdapter(gridAdapter);
            // Each product with an impression URL gets one tracking call, queued on the single
            // background thread.
            for (Product product : products) {
                track(new TrackingCall(request(product.getImpressionTrackUrl())), product.getImpressionTrackUrl());
            }
        }, error -> unableToLoad()));
    }

    /**
     * A null URL gives a null request, which track never runs because it checks the URL.
     */
    private static Request request(String url) {
        return url == null ? null : new Request.Builder().url(url).build();
    }

    private static void track(Runnable call, String url) {
        if (url != null) {
            TRACKING.execute(call);
        }
    }

    private void onProductClick(ProductGridAdapter.CustomViewHolder holder, Product product, String action, int position) {
        // "add" sets the list quantity to one step rather than adding to it; with a step of 0.5
        // the product ends at 0.5.
        if (action.equals("add")) {
            setQuantity(product, DataHelper.productQuantityStep(product.getQuantityStep()), position);
        } else if (action.equals("quantity")) {
            showPicker(holder, product, position);
        } else {
            // Any other action counts as a click: it is tracked and opens the details, and an OK
            // result there reloads this screen.
            track(new TrackingCall(request(product.getClickTrackUrl())), product.getClickTrackUrl());
            startActivityForResult(new Intent(mContext.get(), ProductDetailActivity.class).putExtra("product", product), REQUEST_PRODUCT);
        }
    }

    /** A NumberPicker of quantities in steps of the product's quantity step, in a tooltip. */
    private void showPicker(ProductGridAdapter.CustomViewHolder holder, Product product, int position) {
        Context context = mContext.get();
        // The picker offers 21 quantities, i × step for i from 0 to 20; with a step of 0.5, index
        // 3 stands for 1.5.
        double step = DataHelper.productQuantityStep(product.getQuantityStep());
        List<String> displayValues = new ArrayList<>();
        for (int i = 0; i <= 20; i++) {
            displayValues.add(DataHelper.formatDouble(i * step));
        }
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(displayValues.size() - 1);
        picker.setDisplayedValues(displayValues.toArray(new String[0]));
        // Starts at the list quantity divided by the step, rounded; 1.5 on the list with a step of
        // 0.5 gives index 3.
        picker.setValue((int) Math.round(product.getQuantityInTheList(listItems) / step));
        // The label under the picker, which the change listener fills or hides.
        TextView pickerSize = new TextView(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        content.addView(picker);
        content.addView(pickerSize);
        // The tooltip points at the tapped row's quantity view.
        SimpleTooltip tooltip = new SimpleTooltip.Builder(context).anchorView(holder.quantity).contentView(content).build();
        picker.setOnValueChangedListener(productsView.getLayoutManager() instanceof GridLayoutManager
                ? new GridQuantityChangeListener(pickerSize, product, tooltip, holder, position, displayValues)
                : new ListQuantityChangeListener(pickerSize, product, tooltip, holder, products, position, displayValues));
        tooltip.show();
    }

    void removeFromList(RecyclerView.ViewHolder holder, Product product, List data, int position) {
        // A quantity of 0 takes the product off the list; the grid and list paths below end in the
        // same call.
        setQuantity(product, 0, position);
    }

    void changeQtyInList(RecyclerView.ViewHolder holder, Product product, List data, int position, double quantity) {
        setQuantity(product, quantity, position);
    }

    void removeFromListGrid(ProductGridAdapter.CustomViewHolder holder, Product product, int position) {
        setQuantity(product, 0, position);
    }

    void changeQtyInListGrid(ProductGridAdapter.CustomViewHolder holder, Product product, int position, double quantity) {
        setQuantity(product, quantity, position);
    }

    /** Puts the quantity of the product on the active list (0 takes it off), then updates its row. */
    private void setQuantity(Product product, double quantity, int position) {
        // VelrivelServiceLists.setQuantity takes the current items and returns the new ones. They
        // replace listItems and refresh the grid adapter's rows, and errors go to the activity's
        // alert dialog.
        subscriptions.add(VelrivelService.service(VelrivelServiceLists.setQuantity(mContext.get(), activeList.getId(), listItems, product, quantity), items -> {
            listItems = items;
            ((ProductGridAdapter) adapter.get()).setListItems(items);
        }, error -> ((BaseActivity) mContext.get()).handleAlertDialog(error)));
    }

    /** Opens the sort and filters screen with the current choice. */
    void filters() {
        // The current choice goes out as an extra, and the edited one comes back in
        // onActivityResult under the same key.
        startActivityForResult(new Intent(mContext.get(), FiltersActivity.class).putExtra("filters", filterChoice), REQUEST_FILTERS);
    }

    /** "No products": the filters go, and the products load again. */
    void noProducts() {
        // An empty bundle drops sort and filters, and load resets the bar's labels to relevance
        // and 0.
        filterChoice = new Bundle();
        load();
    }

    void onSearchDepartmentClick() {
        // The picker opens only after a load has filled departments. A choice changes the
        // department in place, with no back stack entry, and keeps the query.
        if (departments != null) {
            SearchDepartmentBottomFragment sheet = SearchDepartmentBottomFragment.newInstance(new ArrayList<>(departments.getItems()), true);
            sheet.setListener((department, position) -> {
                currentDepartment = department;
                load();
            });
            sheet.show(getChildFragmentManager(), sheet.getTag());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FILTERS && resultCode == Activity.RESULT_OK) {
            // The returned bundle replaces the whole choice, including its "count" and
            // "sort_label" labels.
            filterChoice = data.getBundleExtra("filters");
            load();
        } else if (requestCode == REQUEST_PRODUCT && resultCode == Activity.RESULT_OK) {
            // A product screen that returns OK reloads, so list quantities shown here match the
            // list again.
            load();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending requests and suggestions stop before unbind, so no callback touches a released
        // view.
        subscriptions.clear();
        previews.clear();
        suggestions.unsubscribe();
        unbinder.unbind();
    }

    /** Opens the search results for a tapped suggestion or, from the search field, the typed query. */
    private class SuggestionClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The text is trimmed and its commas removed, so " milk, 2% " searches "milk 2%".
            String query = ((TextView) view).getText().toString().trim().replace(",", "");
            // On the results screen this closes the current one, so the new results replace it
            // instead of stacking.
            if (getActivity() != null && getActivity() instanceof ProductSearchResultsActivity) {
                getActivity().finish();
            }
            Intent intent = new Intent(mContext.get(), ProductSearchResultsActivity.class);
            intent.putExtra("search.products.suggestion.item.name", query);
            // The current department narrows the new search; at the root no department is passed.
            intent.putExtra("department", isRoot() ? null : currentDepartment);
            startActivityForResult(intent, 6);
        }
    }

    /** Shows the placeholder product in a department's row whose preview found no products. */
    private class AddEmptyProduct implements Runnable {
        final Product emptyProduct;
        final int position;

        /**
         * position is the department's row index, captured in showDepartments.
         */
        AddEmptyProduct(Product emptyProduct, int position) {
            this.emptyProduct = emptyProduct;
            this.position = position;
        }

        /**
         * Casts whatever adapter.get() holds to DepartmentsAdapter and inserts the placeholder at
         * position. Any other adapter type throws ClassCastException.
         */
        @Override
        public void run() {
            ((DepartmentsAdapter) adapter.get()).addEmptyProduct(emptyProduct, position);
        }
    }

    /** Calls a product's impression or click tracking URL. */
    private static class TrackingCall implements Runnable {
        /**
         * Built by request(); it is null only when the URL is null, and track then never queues
         * the call.
         */
        final Request request;

        TrackingCall(Request request) {
            this.request = request;
        }

        /**
         * Blocking execute, so this must run on a background thread. The response is closed unread,
         * and an IOException is only printed, with no retry or user notice.
         */
        @Override
        public void run() {
            try {
                // Runs on the shared client, so the session token header is added to tracking
                // calls too.
                VelrivelApplication.httpClient.newCall(request).execute().close();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** The quantity picker of a product in the list: its label follows the value, a tap applies it. */
    private class ListQuantityChangeListener implements NumberPicker.OnValueChangeListener {
        /**
         * The shared products list, handed on to removeFromList and changeQtyInList with the row
         * position.
         */
        final List<Product> data;
        final List<String> displayValues;
        final RecyclerView.ViewHolder holder;
        final int pos;
        final TextView pickerSize;
        final Product product;
        final SimpleTooltip tooltip;

        /**
         * holder, pos and product belong to the row tapped when showPicker built this listener.
         */
        ListQuantityChangeListener(TextView pickerSize, Product product, SimpleTooltip tooltip, RecyclerView.ViewHolder holder, List<Product> data, int pos, List<String> displayValues) {
            this.pickerSize = pickerSize;
            this.product = product;
            this.tooltip = tooltip;
            this.holder = holder;
            this.data = data;
            this.pos = pos;
            this.displayValues = displayValues;
        }

        /**
         * newVal is the value just picked. Plural label above 1, singular label at exactly 1, hidden at 0,
         * then the product size as a fallback, else hidden. Null or empty labels fall through.
         */
        @Override
        public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
            // Guards the label only; the click listener below is installed whether or not the
            // label exists.
            if (pickerSize != null) {
                if (newVal > 1 && !DataHelper.isNullOrEmpty(product.getQuantityLabel())) {
                    pickerSize.setText(product.getQuantityLabel());
                    pickerSize.setVisibility(View.VISIBLE);
                } else if (newVal == 1 && !DataHelper.isNullOrEmpty(product.getQuantityLabelSingular())) {
                    pickerSize.setText(product.getQuantityLabelSingular());
                    pickerSize.setVisibility(View.VISIBLE);
                } else if (newVal == 0) {
                    pickerSize.setText("");
                    pickerSize.setVisibility(View.GONE);
                } else if (!DataHelper.isNullOrEmpty(product.getSize())) {
                    pickerSize.setText(product.getSize());
                    pickerSize.setVisibility(View.VISIBLE);
                } else {
                    pickerSize.setText("");
                    pickerSize.setVisibility(View.GONE);
                }
            }
            // Each change installs a fresh listener holding newVal, so only a tap applies the last picked
            // value to the list; intermediate values are never committed.
            numberPicker.setOnClickListener(new ApplyQuantity(newVal));
        }

        /** Applies the picked value to the product's quantity on the active list. */
        private class ApplyQuantity implements View.OnClickListener {
            final int newVal;

            ApplyQuantity(int newVal) {
                this.newVal = newVal;
            }

            /**
             * The tooltip is always dismissed first. Value 0 removes the product from data through
             * removeFromList, without reading any display value.
             */
            @Override
            public void onClick(View view) {
                tooltip.dismiss();
                if (newVal == 0) {
                    removeFromList(holder, product, data, pos);
                    return;
                }
                // Other values index displayValues, and the string there is parsed as the quantity.
                // For example, "2" gives 2.0; a non-numeric string throws NumberFormatException.
                changeQtyInList(holder, product, data, pos, Double.parseDouble(displayValues.get(newVal)));
            }
        }
    }

    /** The quantity picker of a product in the grid: its label follows the value, a tap applies it. */
    private class GridQuantityChangeListener implements NumberPicker.OnValueChangeListener {
        /**
         * Unlike the list listener, this one carries no product list; the grid path needs only the
         * row position.
         */
        final List<String> displayValues;
        final ProductGridAdapter.CustomViewHolder holder;
        final int position;
        final TextView pickerSize;
        final Product product;
        final SimpleTooltip tooltip;

        GridQuantityChangeListener(TextView pickerSize, Product product, SimpleTooltip tooltip, ProductGridAdapter.CustomViewHolder holder, int position, List<String> displayValues) {
            this.pickerSize = pickerSize;
            this.product = product;
            this.tooltip = tooltip;
            this.holder = holder;
            this.position = position;
            this.displayValues = displayValues;
        }

        /**
         * newVal is the new picker value. Label order: above 1 with a plural label, exactly 1 with a
         * singular label, 0 hides it, otherwise the product size, else hidden.
         */
        @Override
        public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
            if (pickerSize != null) {
                if (newVal > 1 && !DataHelper.isNullOrEmpty(product.getQuantityLabel())) {
                    pickerSize.setText(product.getQuantityLabel());
                    pickerSize.setVisibility(View.VISIBLE);
                } else if (newVal == 1 && !DataHelper.isNullOrEmpty(product.getQuantityLabelSingular())) {
                    pickerSize.setText(product.getQuantityLabelSingular());
                    pickerSize.setVisibility(View.VISIBLE);
                } else if (newVal == 0) {
                    pickerSize.setText("");
                    pickerSize.setVisibility(View.GONE);
                } else if (!DataHelper.isNullOrEmpty(product.getSize())) {
                    pickerSize.setText(product.getSize());
                    pickerSize.setVisibility(View.VISIBLE);
                } else {
                    pickerSize.setText("");
                    pickerSize.setVisibility(View.GONE);
                }
            }
            // Replacing the click listener on each change means a tap applies only the value
            // showing at that moment.
            numberPicker.setOnClickListener(new ApplyQuantity(newVal));
        }

        /** Applies the picked value to the product's quantity on the active list. */
        private class ApplyQuantity implements View.OnClickListener {
            final int newVal;

            ApplyQuantity(int newVal) {
                this.newVal = newVal;
            }

            @Override
            public void onClick(View view) {
                // Closed before the update starts, so the tooltip goes away whether or not the
                // request succeeds.
                tooltip.dismiss();
                if (newVal == 0) {
                    // 0 takes the product off the active list without reading a display value.
                    removeFromListGrid(holder, product, position);
                    return;
                }
                // Any other value is an index into displayValues, parsed as the new quantity. For
                // example, "1.5" gives 1.5; a non-numeric entry throws NumberFormatException.
                changeQtyInListGrid(holder, product, position, Double.parseDouble(displayValues.get(newVal)));
            }
        }
    }
}
