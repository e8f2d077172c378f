/*
 * Drives the Home tab. onCreateView binds the views, reads the saved store and configuration, and
 * wires the search field to a SearchSuggestions watcher before calling load, which pull-to-refresh
 * also calls. load rebuilds the recent-search rows and starts requests for departments, banner ads
 * and, for signed-in users, orders; their answers fill departments, readyOrder and the check-in
 * card. search is the one way out to the results screen, used by the field, the suggestions and
 * the recent rows. Every request goes into one CompositeSubscription that is cleared with the
 * view.
 */
package com.velrivel.android.consumer.fragments.products;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.velrivel.android.consumer.BaseActivity;
import com.velrivel.android.consumer.ProductSearchResultsActivity;
import com.velrivel.android.consumer.R;
import com.velrivel.android.consumer.api.services.VelrivelService;
import com.velrivel.android.consumer.api.services.VelrivelServiceLists;
import com.velrivel.android.consumer.api.services.VelrivelServiceOrders;
import com.velrivel.android.consumer.api.services.VelrivelServiceProducts;
import com.velrivel.android.consumer.fragments.ads.BannerAdsFragment;
import com.velrivel.android.consumer.helper.DataHelper;
import com.velrivel.android.consumer.helper.SearchSuggestions;
import com.velrivel.android.consumer.helper.fragments.SearchDepartmentBottomFragment;
import com.velrivel.android.consumer.model.departments.Department;
import com.velrivel.android.consumer.model.departments.Departments;
import com.velrivel.android.consumer.model.orders.Order;
import com.velrivel.android.consumer.model.store.Store;
import com.velrivel.android.consumer.model.store.configuration.Configuration;
import com.velrivel.android.consumer.utils.Params;
import com.velrivel.android.consumer.utils.Preferences;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import rx.Observable;
import rx.subscriptions.CompositeSubscription;

/**
 * The Home tab: the store's banner text and ads, the check-in card of the order ready for pickup,
 * and a search (with suggestions, recent searches and a department to search in).
 */
public class HomeFragment extends Fragment {

    LinearLayout l_slider;
    TextView site_banner;
    LinearLayout progressbar;
    AutoCompleteTextView searchField;
    TextView searchDepartment;
    ProgressBar pb_loading_indicator;
    SwipeRefreshLayout l_swipe_refresh;
    RelativeLayout order_checkin;
    Button checkinBtn;
    TextView checkin_storeName;
    TextView checkin_title;
    RelativeLayout searchLayout;
    LinearLayout banner_home;
    LinearLayout l_search_suggestions;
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
     * Weak so the fragment does not keep the activity alive; each use calls get(), which returns
     * null once the activity has been collected.
     */
    private WeakReference<Context> mContext;
    private Unbinder unbinder;
    /**
     * Collects every request started here so onDestroyView can cancel them together; clear, unlike
     * unsubscribe, leaves it usable if the view is created again.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private SearchSuggestions suggestions;
    private Store store;
    private Departments departments;
    /**
     * The department chosen in the picker; null means all departments, and it goes with every
     * search made from this tab.
     */
    private Department department;
    /**
     * Set inside the orders zip function to the first order whose status is ready_for_pickup;
     * checkIn reads it later.
     */
    private Order readyOrder;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        mContext = new WeakReference<>(getActivity());
        // A null store would make the store.getId() call below throw.
        store = Preferences.getUserStore(mContext.get());
        Configuration configuration = Preferences.getStoreConfiguration(mContext.get());
        // A missing configuration becomes an empty object, so the banner simply hides.
        JsonObject json = configuration == null ? new JsonObject() : configuration.getJson();
        site_banner.setVisibility(json.has("site_banner") ? View.VISIBLE : View.GONE);
        if (json.has("site_banner")) {
            // The banner text is markdown, converted to HTML before display.
            site_banner.setText(DataHelper.markdownToHtml(json.get("site_banner").getAsString()));
        }
        // A tapped suggestion searches its text in the current department; a picked department
        // searches with an empty query.
        suggestions = new SearchSuggestions(mContext.get(), store.getId(), l_search_suggestions, l_suggestions, pb_loading_indicator,
                v -> search(((TextView) v).getText().toString(), department), picked -> search("", picked));
        searchField.addTextChangedListener(suggestions);
        // Any editor action searches with the trimmed text, and returning true consumes the event.
        searchField.setOnEditorActionListener((view, actionId, event) -> {
            search(view.getText().toString().trim(), department);
            return true;
        });
        checkinBtn.setOnClickListener(v -> checkIn());
        l_swipe_refresh.setOnRefreshListener(this::load);
        load();
        return rootView;
    }

    private void load() {
        progressbar.setVisibility(View.VISIBLE);
        // The recent rows are rebuilt from scratch on each load so they do not pile up across
        // refreshes.
        l_recent.removeAllViews();
        for (String recent : Preferences.getRecentSearches(mContext.get())) {
            l_recent.addView(SearchSuggestions.row(mContext.get(), recent, v -> search(recent, department)));
        }
        Params<String, String> params = new Params<>(mContext.get());
        params.put("store_id", store.getId());
        // Failures are ignored; until this answers, departments stays null and the department
        // picker does nothing.
        subscriptions.add(VelrivelService.service(VelrivelServiceProducts.getProductDepartments(mContext.get(), params), products ->
                departments = DataHelper.getParentDepartmentWithSubDepartments(products.getDepartments(),
                        DataHelper.showsUncategorizedTopLevelInApp(Preferences.getStoreConfiguration(mContext.get()))), error -> { }));
        // The lists are only used to build the home-zone banner ads fragment; on failure the
        // banner keeps its previous content.
        subscriptions.add(VelrivelService.service(VelrivelServiceLists.getShoppingLists(mContext.get(), store.getId()), lists ->
                getChildFragmentManager().beginTransaction().replace(R.id.banner_home, BannerAdsFragment.newInstance(lists, store.getId(), "home")).commit(), error -> { }));
        // Hidden before each check so that a stale card goes away once no order is ready.
        order_checkin.setVisibility(View.GONE);
        // Guests skip the orders request, so loading ends here.
        if (Preferences.getGuestLogin(mContext.get())) {
            loaded();
            return;
        }
        // zip waits for both orders and statuses and maps them to the status name of the first
        // ready_for_pickup order, or null. For example, orders with statuses placed,
        // ready_for_pickup, ready_for_pickup select the second order and name its status.
        subscriptions.add(VelrivelService.service(Observable.zip(VelrivelServiceOrders.getOrders(mContext.get()),
                VelrivelServiceOrders.getOrderStatuses(mContext.get()), (orders, statuses) -> {
                    for (Order order : orders.getItems()) {
                        if (order.getStatus().equals("ready_for_pickup")) {
                            readyOrder = order;
                            return statuses.nameOf(order.getStatusId());
                        }
                    }
                    return null;
                }), status -> {
            // The spinner follows only the orders call and stops on success or error; the
            // departments and ads requests may still be running.
            loaded();
            if (status != null) {
                order_checkin.setVisibility(View.VISIBLE);
                checkin_title.setText(getString(R.string.checkin_title, readyOrder.getId(), status));
                checkin_storeName.setText(store.getName());
                // Re-enabled and relabelled because an earlier check-in left the button disabled
                // and showing checked in.
                checkinBtn.setEnabled(true);
                checkinBtn.setText(R.string.btn_check_in);
            }
        }, error -> loaded()));
    }

    private void loaded() {
        progressbar.setVisibility(View.GONE);
        l_swipe_refresh.setRefreshing(false);
    }

    /** Tells the store that the user came for the ready order. */
    private void checkIn() {
        // Reads readyOrder, so it is reached only through the card's button. Success disables the
        // button so it cannot be tapped again. Errors go to the host's alert dialog, which needs a
        // BaseActivity host.
        subscriptions.add(VelrivelService.service(VelrivelServiceOrders.checkInOrder(mContext.get(), readyOrder.getId()), answer -> {
            checkinBtn.setEnabled(false);
            checkinBtn.setText(R.string.checked_in);
        }, error -> ((BaseActivity) mContext.get()).handleAlertDialog(error)));
    }

    /** Opens the results for the query in the department (or all); the query is kept as a recent search. */
    private void search(String query, Department in) {
        // Empty queries, as from a department suggestion, are not stored as recent searches.
        if (!query.isEmpty()) {
            Preferences.addRecentSearch(mContext.get(), query);
        }
        // A null department extra means the results cover all departments.
        startActivity(new Intent(mContext.get(), ProductSearchResultsActivity.class)
                .putExtra("search.products.suggestion.item.name", query).putExtra("department", in));
    }

    void onSearchDepartmentClick() {
        // Does nothing until the departments request has answered.
        if (departments != null) {
            SearchDepartmentBottomFragment sheet = SearchDepartmentBottomFragment.newInstance(new ArrayList<>(departments.getItems()), true);
            sheet.setListener((picked, position) -> {
                // Picking only sets the department for later searches; it does not start one.
                department = picked;
                searchDepartment.setText(picked.getName());
            });
            sheet.show(getChildFragmentManager(), sheet.getTag());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Requests are cancelled first so their callbacks cannot touch views after unbind nulls
        // them.
        subscriptions.clear();
        suggestions.unsubscribe();
        unbinder.unbind();
    }
}
