/*
 * Lets a user search the store's products and add, change or remove them as items of an existing
 * order passed in the intent. On create it reads the store, user and configuration from
 * preferences, then loads the department tree and the order's items together. A search fetches up
 * to PAGE_SIZE products, filtered by query and an optional department, and rebuilds the list
 * adapter. It can start from the keyboard's search key, from pull-to-refresh, or from an OK return
 * from product details. Adapter actions call the order item endpoints and update the adapter from
 * each response, and every request joins subscriptionCall, which is unsubscribed on destroy.
 */
package com.velrivel.android.consumer;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velrivel.android.consumer.adapter.AddToOrderAdapter;
import com.velrivel.android.consumer.api.NetworkRequest;
import com.velrivel.android.consumer.api.services.VelrivelService;
import com.velrivel.android.consumer.api.services.VelrivelServiceOrders;
import com.velrivel.android.consumer.api.services.VelrivelServiceProducts;
import com.velrivel.android.consumer.helper.AlertDialogs;
import com.velrivel.android.consumer.helper.DataHelper;
import com.velrivel.android.consumer.helper.fragments.SearchDepartmentBottomFragment;
import com.velrivel.android.consumer.model.departments.Department;
import com.velrivel.android.consumer.model.departments.Departments;
import com.velrivel.android.consumer.model.orders.Order;
import com.velrivel.android.consumer.model.orders.OrderItem;
import com.velrivel.android.consumer.model.orders.OrderItems;
import com.velrivel.android.consumer.model.products.Products;
import com.velrivel.android.consumer.model.store.ImageConfig;
import com.velrivel.android.consumer.model.store.Store;
import com.velrivel.android.consumer.model.store.configuration.Configuration;
import com.velrivel.android.consumer.model.user.me.Me;
import com.velrivel.android.consumer.utils.Params;
import com.velrivel.android.consumer.utils.Preferences;
import com.velrivel.android.consumer.utils.Theme;
import com.velrivel.android.consumer.utils.ViewTheme;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import rx.subscriptions.CompositeSubscription;

public class AddToOrderActivity extends BaseActivity implements ViewTheme
{
    /**
     * Runs after initServiceRequests has stored orderItems and departments; it is not called when
     * the load fails.
     */
    private interface InitServiceRequestsListener {
        void onInitialized();
    }

    /**
     * Sent as the search limit. search adds no page or offset parameter, so only the first 100
     * matches are fetched.
     */
    private static final int PAGE_SIZE = 100;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    @BindView(R.id.l_no_results)
    LinearLayout l_no_results;

    @BindView(R.id.searchField)
    AutoCompleteTextView searchField;

    @BindView(R.id.searchDepartment)
    TextView searchDepartment;

    @BindView(R.id.pb_loading_indicator)
    ProgressBar pb_loading_indicator;

    Unbinder unbinder;

    private ActionBar actionBar = null;

    private RecyclerView mRecyclerView;

    private KProgressHUD hud;

    private SwipeRefreshLayout refreshLayout;

    private Configuration storeConfiguration;

    private Store store;

    private Me user;

    private String storeId;

    private Order order;

    /**
     * Items already on the order. The adapter is built with them, and the item callbacks use them
     * to read quantities and find item ids; only initServiceRequests assigns this field.
     */
    private OrderItems orderItems;

    private Products products;

    /**
     * Last text submitted with the keyboard's search key. Pull-to-refresh reuses it, and null is
     * sent as an empty q.
     */
    private String query;

    private Departments departments;

    /**
     * Department picked in the bottom sheet. When set, search adds its id with
     * department_id_cascade set to true; picking one does not run a search by itself.
     */
    private Department currentDepartment;

    private final CompositeSubscription subscriptionCall = new CompositeSubscription();

    /**
     * Weak reference to the adapter. The RecyclerView holds the adapter strongly once it is set,
     * and the item callbacks reach it through get().
     */
    private WeakReference<AddToOrderAdapter> addToOrderAdapter;

    private Intent intent;

    /**
     * Request code for product details. A RESULT_OK under this code reloads order items and
     * departments, then searches again.
     */
    private static final int REQUEST_CODE_PRODUCT_DETAILS = 1;

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_to_order);
        // Binding fills the @BindView fields and the searchDepartment click handler. It must run
        // after setContentView so that the ids exist.
        unbinder = ButterKnife.bind(this);
        storeConfiguration = Preferences.getStoreConfiguration(this);
        store = Preferences.getUserStore(this);
        user = Preferences.getUserMeSessions(this);
        // Falls back to an empty store id when no store is saved.
        storeId = (store != null) ? store.getId() : "";

        intent = getIntent();
        // The order comes from the intent extra. initServiceRequests, the title and the item
        // actions all read its id, so the screen expects this extra to be present.
        order = intent.getParcelableExtra("order");
        mRecyclerView = findViewById(R.id.products_grid);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        ((SimpleItemAnimator)mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        refreshLayout = findViewById(R.id.swipe_container);
        // The spinner is stopped at once because the HUD shows progress instead. A refresh reruns
        // the last query and department.
        refreshLayout.setOnRefreshListener(() -> {
            refreshLayout.setRefreshing(false);
            search();
        });
        prepareViewTheme();
        // Passes no listener, so the first load fetches departments and order items but runs no
        // search. The list stays empty until the user searches.
        initServiceRequests(null);
    }

    @Override
    public void prepareViewTheme()
    {
        setSupportActionBar(toolbar);

        actionBar = getSupportActionBar();

        if(actionBar != null)
        {

            actionBar.setBackgroundDrawable(new ColorDrawable(Theme.navBarColor));
            // The left arrow is tinted white with SRC_ATOP so it shows on the themed bar. The cast
            // assumes this mipmap is a bitmap.
            BitmapDrawable bd = (BitmapDrawable)ResourcesCompat.getDrawable(getResources(), R.mipmap.fp_icon_arrow_left, null);
            bd.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            actionBar.setHomeAsUpIndicator(bd);
            // show the back arrow in the action bar
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // Gives the app's entry in recent tasks a white color.
            setTaskDescription(new ActivityManager.TaskDescription(null, null, Color.WHITE));
            if (this.findViewById(android.R.id.content) != null)
            {
                Window window = getWindow();
                // Translucent status must be cleared and system bar backgrounds drawn for
                // setStatusBarColor to take effect.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Theme.navBarColor);
            }
        }

        if(toolbar_title != null && order != null)
        {
            // The title joins the add-to-order label and the order id with a space.
            toolbar_title.setText(String.format("%s %s", getResources().getString(R.string.btn_add_to_order), order.getId()));
        }

        // Only the keyboard's search key starts a query. Returning false for other actions, or for
        // an empty query, leaves them to default handling.
        searchField.setOnEditorActionListener((v, actionId, event) -> {
            switch (actionId) {
                case EditorInfo.IME_ACTION_SEARCH:

                    searchField.dismissDropDown();

                    searchField.clearFocus();

                    hideSoftKeyboard();

                    // The dropdown, focus and keyboard are already dismissed at this point, even
                    // when the text is empty and no search runs.
                    query = v.getText().toString();
                    if(!DataHelper.isNullOrEmpty(query)) {
                        search();
                        return true;
                    } else {
                        return false;
                    }

                default:
                    return false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Any result other than RESULT_OK returns here, before super runs.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_PRODUCT_DETAILS: {
                    // Reloads order items first, so the adapter built by the search that follows
                    // sees the items as the server now has them.
                    initServiceRequests(() -> {
                        search();
                    });
                    break;
                }

            default: {
                Log.d("OrderItemsActivity", "Invalid request code");
                break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Zips the department and order item requests and shows the HUD until they answer. On success
     * it stores orderItems and the department tree, then runs the listener. On failure it shows a
     * toast and skips the listener, so a pending search does not run.
     */
    public void initServiceRequests(InitServiceRequestsListener listener) {
        final Params<String,String> params = new Params<>(this);
        params.put("store_id", (storeId == null) ? "" : storeId);
        hud.setLabel(getResources().getString(R.string.hud_please_wait));
        hud.show();
        subscriptionCall.add(NetworkRequest.asyncZipTaskForTwo(
            VelrivelServiceProducts.getProductDepartments(this, params),
            VelrivelServiceOrders.getOrderItems(this, order.getId()),
            response -> {
                Theme.hudDismiss(hud);
                final Products departmentProducts = response.object1;
                orderItems = response.object2;
                // DataHelper arranges the listed departments into parents with sub-departments,
                // and a flag read from the store configuration is passed through.
                departments = DataHelper.getParentDepartmentWithSubDepartments(departmentProducts.getDepartments(), DataHelper.showsUncategorizedTopLevelInApp(storeConfiguration));
                if(listener != null) {
                    listener.onInitialized();
                }
            },
            throwable -> {
                Theme.hudDismiss(hud);
                AlertDialogs.showToast(this, (throwable != null) ? AlertDialogs.throwableToResponseError(throwable).getErrorMessage() : "Unknown error");
            }
        ));
    }

    /**
     * Builds the query from the store id, the last query text (empty if none), the page size and
     * the chosen department, then replaces the list with the results.
     */
    public void search() {
        final Params<String,String> params = new Params<>(this);
        params.put("store_id", (storeId == null) ? "" : storeId);
        params.put("q", (query == null) ? "" : query);

        params.put("limit", Integer.toString(PAGE_SIZE));
        if(currentDepartment != null) {
            params.put("department_id", currentDepartment.getId());
            params.put("department_id_cascade", String.valueOf(true));
        }

        hud.setLabel(getResources().getString(R.string.hud_please_wait));
        hud.show();

        subscriptionCall.add(VelrivelService.service(
            VelrivelServiceProducts.searchProducts(this, params),
            response -> {
                Theme.hudDismiss(hud);
                products = response;
                // A null response, a null item list or zero items all count as no results. In that
                // case any earlier adapter stays on the list.
                if(products != null && products.getItems() != null && products.getItems().size() > 0) {
                    l_no_results.setVisibility(View.GONE);
                    setUpRecyclerView();
                } else {
                    l_no_results.setVisibility(View.VISIBLE);
                    AlertDialogs.showToast(this, "No products found");
                }
            },
            e -> {
                Theme.hudDismiss(hud);
                handleAlertDialog(AlertDialogs.throwableToResponseError(e));
            }
        ));
    }

    /**
     * Creates a fresh adapter over the current products and orderItems and sets it on the list.
     * Its callback handles add, addmore, subtract, remove and description; any other action is
     * only logged.
     */
    private void setUpRecyclerView() {
        final ImageConfig imageConfig = (store != null) ? store.getImageConfig() : null;
        addToOrderAdapter = new WeakReference<>(
            new AddToOrderAdapter(
                this,
                imageConfig,
                products,
                orderItems,
                (holder, product, action, position) -> {
                    final Params<String, String> params = new Params<>(this);
                    // quantity is read from orderItems through the product, and item is the order
                    // item found for this product, or null when the product is not on the order.
                    final double quantityStep = DataHelper.productQuantityStep(product.getQuantityStep());
                    final double quantity = product.getQuantity(orderItems);
                    final LinearLayout loadingOverlay = holder.itemView.findViewById(R.id.loading_overlay);
                    final OrderItem item = DataHelper.findByProduct(orderItems, product);
                    switch (action) {
                        // Adds the product with one step as its quantity; for example, a step of
                        // 0.5 sends "0.5". The adapter then adds the item the server returns.
                        case "add":
                            params.put("order_id", order.getId());
                            params.put("product_id", product.getId());
                            params.put("quantity", String.valueOf(DataHelper.productQuantityStep(product.getQuantityStep())));
                            loadingOverlay.setVisibility(View.VISIBLE);
                            subscriptionCall.add(VelrivelService.service(
                                VelrivelServiceOrders.createOrderItem(this, params),
                                response -> {
                                    addToOrderAdapter.get().add(response);
                                    loadingOverlay.setVisibility(View.GONE);
                                },
                                e -> {
                                    loadingOverlay.setVisibility(View.GONE);
                                    handleAlertDialog(AlertDialogs.throwableToResponseError(e));
                                }));
                            break;

                        case "addmore":
                        // Sends the new absolute quantity, not a change. With quantity 2.0 and a
                        // step of 0.5, addmore sends "2.5" and subtract sends "1.5". Nothing
                        // happens when the product has no order item.
                        case "subtract":
                            if (item != null) {
                                if (action.equals("addmore")) {
                                    params.put("quantity", String.valueOf(quantity + quantityStep));
                                } else {
                                    params.put("quantity", String.valueOf(quantity - quantityStep));
                                }
                                // The row's overlay stays visible until the request answers, and
                                // is hidden on success and failure alike.
                                loadingOverlay.setVisibility(View.VISIBLE);
                                subscriptionCall.add(VelrivelService.service(
                                        VelrivelServiceOrders.updateOrderItem(this, item.getId(), params),
                                        orderItem -> {
                                            addToOrderAdapter.get().update(orderItem);
                                            loadingOverlay.setVisibility(View.GONE);
                                        },
                                        e -> {
                                            loadingOverlay.setVisibility(View.GONE);
                                            handleAlertDialog(AlertDialogs.throwableToResponseError(e));
                                        }));
                            }
                            break;

                        case "remove":
                            // Deletes by the found item's id, then removes that same item from the
                            // adapter. No entries are added to params here.
                            if (item != null) {
                                loadingOverlay.setVisibility(View.VISIBLE);
                                subscriptionCall.add(VelrivelService.service(
                                    VelrivelServiceOrders.deleteOrderItem(this, item.getId(), params),
                                    response -> {
                                        addToOrderAdapter.get().delete(item);
                                        loadingOverlay.setVisibility(View.GONE);
                                    },
                                    e -> {
                                        loadingOverlay.setVisibility(View.GONE);
                                        handleAlertDialog(AlertDialogs.throwableToResponseError(e));
                                    }));
                            }
                            break;
                        case "description":
                            // Opens product details and waits for a result; onActivityResult
                            // reloads on RESULT_OK.
                            final Intent productDetailIntent = new Intent(this, ProductDetailActivity.class);
                            productDetailIntent.putExtra("product", product);
                            productDetailIntent.putExtra("order", order);
                            startActivityForResult(productDetailIntent, REQUEST_CODE_PRODUCT_DETAILS);
                            break;
                        default:
                            Log.w("com.velrivel.android", "Invalid type");
                            break;
                    }
                }
            )
        );
        mRecyclerView.setAdapter(addToOrderAdapter.get());
    }


    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {
        switch(item.getItemId())
        {
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Every exit through finish reports RESULT_OK with an empty intent, including the home arrow,
     * so the caller gets OK whether or not the order changed.
     */
    @Override
    public void finish() {
        setResult(RESULT_OK, new Intent());
        super.finish();
    }

    @OnClick(R.id.searchDepartment)
    public void onSearchDepartmentClick() {
        // Does nothing until initServiceRequests has loaded departments.
        if(departments != null && departments.getItems() != null) {
            // Hands the sheet a copy of the department list.
            final SearchDepartmentBottomFragment dialog = SearchDepartmentBottomFragment.newInstance(new ArrayList<>(departments.getItems()), true);
            dialog.setListener((department, position) -> {
                // The choice only updates the filter and its label; the next search uses it.
                currentDepartment = department;
                searchDepartment.setText(currentDepartment.getName());
            });
            dialog.show(getSupportFragmentManager(), dialog.getTag());
        }
    }

    @Override
    public void hideSoftKeyboard()
    {
        // Nothing is hidden when no view has focus, since the window token comes from the focused
        // view.
        if (getCurrentFocus() != null)
        {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);
        }
    }

    @Override
    public void onDestroy()
    {
        // Every request started here is held. Unsubscribing them stops their callbacks from
        // touching views after destroy.
        subscriptionCall.unsubscribe();
        super.onDestroy();
        // Runs after super.onDestroy and clears the bound view fields; a second call would throw.
        unbinder.unbind();
    }
}
