/*
 * Shows the user's shopping lists for the stored store and lets them open, check out or create a
 * list. setupView fetches the lists and hands the result to setUpRecyclerView, which builds either
 * a filtered reorder adapter or a two-section adapter. The reorder flag, read once from the
 * arguments in onCreate, also picks the loading indicator, the empty view and whether the menu is
 * inflated. Creating a list posts the name with the store id and then fetches every list again.
 * Each request joins one CompositeSubscription, which onDestroy unsubscribes before the views are
 * unbound.
 */
package com.velrivel.android.consumer.fragments.lists;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velrivel.android.consumer.CheckoutActivity;
import com.velrivel.android.consumer.ListDetailsActivity;
import com.velrivel.android.consumer.MainActivity;
import com.velrivel.android.consumer.R;
import com.velrivel.android.consumer.adapter.ListsAdapter;
import com.velrivel.android.consumer.adapter.SectionsAdapter;
import com.velrivel.android.consumer.api.services.VelrivelService;
import com.velrivel.android.consumer.api.services.VelrivelServiceLists;
import com.velrivel.android.consumer.helper.AlertDialogs;
import com.velrivel.android.consumer.model.error.ResponseError;
import com.velrivel.android.consumer.model.shopping.ShoppingList;
import com.velrivel.android.consumer.model.shopping.ShoppingLists;
import com.velrivel.android.consumer.utils.Params;
import com.velrivel.android.consumer.utils.Preferences;
import com.velrivel.android.consumer.utils.Theme;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.tubb.smrv.SwipeMenuRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class ListsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    Unbinder unbinder;
    @BindView(R.id.empty) LinearLayout emptyList;
    @BindView(R.id.empty_reorder) LinearLayout emptyReorder;
    @BindView(R.id.create_list_icon) ImageView createListIcon;
    @BindView(R.id.loading_overlay) LinearLayout loadingOverlay;
    private View rootView;
    private SwipeMenuRecyclerView mRecyclerView;
    private KProgressHUD hud;
    /**
     * Last fetched result, replaced on each successful fetch; setUpRecyclerView builds from it and
     * viewList forwards it to the details screen.
     */
    private ShoppingLists shoppingLists;
    private SectionsAdapter mSectionedAdapter;
    private SwipeRefreshLayout refreshLayout;
    private WeakReference<Context> context;
    /**
     * Set only in onCreate, so one fragment keeps a single mode for its whole life: reorder shows
     * only lists with items, routes taps to checkout, uses the in-layout overlay and inflates no
     * menu.
     */
    private Boolean reorder = false;
    /**
     * Matched in onActivityResult, so only a details screen opened by viewList triggers a reload.
     */
    private static final int LIST_REQUEST_CODE = 4;
    /**
     * Once unsubscribed in onDestroy, RxJava unsubscribes any request added later as soon as it is
     * added.
     */
    private final CompositeSubscription subscriptionCall = new CompositeSubscription();
    private ListsAdapter adapter;

    public ListsFragment () {}

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and a cancelled details screen, leave the shown lists as they are.
        if (requestCode == LIST_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            setupView();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle args = getArguments();
        if (args != null) {
            // With no arguments or no stored key, the fragment falls back to the default lists
            // view.
            reorder = args.getBoolean("reorder", false);
        }
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The activity is held weakly and read through get() at each use.
        context = new WeakReference<Context>(getActivity());
        rootView = inflater.inflate(R.layout.fragment_lists, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        refreshLayout = rootView.findViewById(R.id.swipe_container);
        refreshLayout.setOnRefreshListener(this);
        createListIcon.setColorFilter(Theme.primaryColor);

        // The HUD cannot be cancelled, so it stays up until loadHide or a dismiss in the create
        // flow removes it.
        hud = KProgressHUD.create(context.get())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.hud_loading_lists))
                .setCancellable(false);
        // The first fetch starts here, once the views it updates are bound.
        setupView();
        return rootView;
    }

    /**
     * Reorder mode shows the overlay from the layout; the default mode shows the HUD instead.
     */
    private void loadShow () {
        if (reorder) loadingOverlay.setVisibility(LinearLayout.VISIBLE);
        else hud.show();
    }

    /**
     * Must mirror loadShow for the same mode, since the mode decides which indicator is removed.
     */
    private void loadHide () {
        if (reorder) loadingOverlay.setVisibility(LinearLayout.GONE);
        else Theme.hudDismiss(hud);
    }

    private void setupView () {
        // Lists are fetched per store; with no store set, no request is made and no indicator
        // shows.
        if (Preferences.getUserStore(context.get()) != null) {
            loadShow();
            // Every request is kept, and onDestroy unsubscribes them all.
            subscriptionCall.add(VelrivelService.service(
                    VelrivelServiceLists.getShoppingLists(context.get(), Preferences.getUserStore(context.get()).getId()),
                    shoppingLists -> {
                        loadHide();
                        this.shoppingLists = shoppingLists;
                        // The adapter is rebuilt before the empty view is toggled, so an empty
                        // result both clears the list and shows the empty view.
                        setUpRecyclerView();
                        if (this.shoppingLists != null && this.shoppingLists.getItems() != null && this.shoppingLists.getItems().size() > 0) {
                            // Each mode has its own empty view; only the one for the current mode
                            // is changed.
                            if (reorder) emptyReorder.setVisibility(View.GONE);
                            else emptyList.setVisibility(View.GONE);
                        } else {
                            if (reorder) emptyReorder.setVisibility(LinearLayout.VISIBLE);
                            else emptyList.setVisibility(LinearLayout.VISIBLE);
                        }
                    },
                    throwable -> {
                        loadHide();
                        // Errors are shown only when the host is MainActivity; under any other
                        // host the indicator is hidden and nothing else happens.
                        if (getActivity() instanceof MainActivity) {
                            ((MainActivity)getActivity()).handleAlertDialog(AlertDialogs.throwableToResponseError(throwable));
                        }
                    }
            ));
        }
    }

    /**
     * With no lists, any previous adapter is removed.
     */
    private void setUpRecyclerView () {
        if (shoppingLists != null && shoppingLists.getItems() != null && shoppingLists.getItems().size() > 0) {
            // The list view is looked up again on every rebuild and kept so an empty result can
            // later clear its adapter.
            mRecyclerView = rootView.findViewById(R.id.list);
            mRecyclerView.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context.get());
            mRecyclerView.setLayoutManager(layoutManager);

            // Going to reorder list
            if (reorder) {
                List<ShoppingList> items = new ArrayList<ShoppingList>();
                for (final ShoppingList list : shoppingLists.getItems()) {
                    // Only lists that hold items can be reordered; totals of 3, 0 and 5 give an
                    // adapter with two lists.
                    if (list.getItemQuantityTotal() > 0) {
                        items.add(list);
                    }
                }
                adapter = new ListsAdapter(items, R.layout.lists_reorder_item, (action, list, position) -> {
                    switch (action) {
                        // Both reorder and default actions go to checkout, view opens the details
                        // screen, and any other action string is ignored.
                        case "list.reorder":
                        case "list.default":
                            checkoutList(list);
                            break;
                        case "list.view":
                            viewList(list);
                            break;
                    }
                });
                mRecyclerView.setAdapter(adapter);
            }

            // Default lists view where lists can be selected
            else {
                // Two section headers are built, labelled with the active list and the other lists
                // strings.
                List<SectionsAdapter.Section> sections = new ArrayList<SectionsAdapter.Section>();
                sections.add(new SectionsAdapter.Section(0, getString(R.string.active_list)));
                sections.add(new SectionsAdapter.Section(1, getString(R.string.other_lists)));
                // In the default view every list is shown and any action opens its details.
                adapter = new ListsAdapter(shoppingLists.getItems(), R.layout.lists_view_item_1, (action, list, position) -> viewList(list));
                // The array only gives toArray its element type and size.
                SectionsAdapter.Section[] dummy = new SectionsAdapter.Section[sections.size()];
                mSectionedAdapter = new SectionsAdapter(context.get(), R.layout.section, R.id.section_title, adapter);
                mSectionedAdapter.setSections(sections.toArray(dummy));
                mRecyclerView.setAdapter(mSectionedAdapter);
            }
        } else if (mRecyclerView != null) {
            mRecyclerView.setAdapter(null);
        }
    }

    /**
     * Set the list as the last used and active list in prefs, then head to checkout
     * @param list
     */
    private void checkoutList (ShoppingList list) {
        // The list is stored both whole and by id before checkout starts.
        Preferences.setLastUsedList(context.get(), list);
        Preferences.setActiveListId(context.get(), list.getId());
        Intent intent = new Intent(context.get(), CheckoutActivity.class);
        intent.putExtra("list", list);
        startActivity(intent);
    }

    private void viewList (ShoppingList list) {
        Intent intent = new Intent(context.get(), ListDetailsActivity.class);
        intent.putExtra("list", list);
        intent.putExtra("from_lists_view", true);
        // The whole fetched result travels with the chosen list, alongside a flag marking where
        // the screen was opened from.
        intent.putExtra("lists", shoppingLists);
        // Started for a result so that a RESULT_OK return reloads the lists through
        // onActivityResult.
        startActivityForResult(intent, LIST_REQUEST_CODE);
    }

    @OnClick(R.id.create_list) public void addNewList () {
        // User is a guest
        if (Preferences.getGuestLogin(context.get())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context.get());
            builder.setMessage(getString(R.string.msg_login_to_add_lists))
                    .setPositiveButton(getString(R.string.ok), null);
            AlertDialog dialog = builder.create();
            dialog.show();
        }

        else {
            // Get the layout inflater
            LayoutInflater inflater = LayoutInflater.from(context.get());

            // Inflate and set the layout for the dialog
            // Pass null as the parent view because its going in the dialog layout
            @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.dialog_add_list, null);
            // Use the Builder class for convenient dialog construction
            AlertDialog.Builder builder = new AlertDialog.Builder(context.get());
            builder.setView(view);

            TextView title = view.findViewById(R.id.title);
            title.setBackgroundColor(Theme.grayDarkerColor);

            final EditText input = view.findViewById(R.id.name);
            // Places the cursor after any text the layout puts in the name field.
            input.setSelection(input.getText().length());

            // Not cancellable, so only the two buttons close the dialog.
            builder.setCancelable(false)
                    .setPositiveButton(getString(R.string.txt_btn_save), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // The current HUD is dismissed before the field is replaced, so no HUD
                            // is left showing without a reference.
                            Theme.hudDismiss(hud);
                            hud = KProgressHUD.create(context.get())
                                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                    .setLabel(getResources().getString(R.string.hud_creating_new_list))
                                    .setCancellable(false);

                            // An absent store or an empty id sends no request and shows no HUD.
                            String store = "";
                            if (Preferences.getUserStore(context.get()) != null) {
                                store = Preferences.getUserStore(context.get()).getId();
                            }
                            if (store != null && !store.isEmpty()) {
                                // The HUD is shown only while the fragment is still attached.
                                if (isAdded()) hud.show();
                                final String storeId = store;
                                Params params = new Params(context.get());
                                params.put("name", input.getText().toString());
                                params.put("store_id", storeId);
                                subscriptionCall.add(VelrivelService.service(
                                        VelrivelServiceLists.postShoppingLists(context.get(), params),
                                        list -> {
                                            // After a successful create, the lists are fetched
                                            // again instead of inserting the returned list; this
                                            // call joins the stored subscriptions.
                                            subscriptionCall.add(VelrivelService.service(
                                                    VelrivelServiceLists.getShoppingLists(context.get(), storeId),
                                                    shoppingLists -> {
                                                        Theme.hudDismiss(hud);
                                                        ListsFragment.this.shoppingLists = shoppingLists;
                                                        setUpRecyclerView();
                                                        if (ListsFragment.this.shoppingLists != null && ListsFragment.this.shoppingLists.getItems() != null && ListsFragment.this.shoppingLists.getItems().size() > 0) {
                                                            // A refresh after a create only hides the default
                                                            // empty view; it never shows an empty view.
                                                            emptyList.setVisibility(LinearLayout.GONE);
                                                        }
                                                    },
                                                    throwable -> {
                                                        Theme.hudDismiss(hud);
                                                        if (getActivity() instanceof MainActivity) {
                                                            ((MainActivity)getActivity()).handleAlertDialog(AlertDialogs.throwableToResponseError(throwable));
                                                        }
                                                    }
                                            ));
                                        },
                                        throwable -> {
                                            Theme.hudDismiss(hud);
                                            if (getActivity() instanceof MainActivity) {
                                                ((MainActivity)getActivity()).handleAlertDialog((ResponseError)throwable);
                                            }
                                        }
                                ));
                            }
                        }
                    })
                    .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            final AlertDialog dialog = builder.create();
            // Button colours are set on show, because AlertDialog creates its buttons only when
            // the dialog is shown.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface d) {
                    Button okButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    okButton.setTextColor(Theme.primaryColor);
                    Button cancelButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    cancelButton.setTextColor(Theme.primaryColor);
                }
            });

            input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        // When the name field gains focus, the keyboard is forced open for the
                        // dialog window.
                        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    }
                }
            });

            dialog.show();
        }
    }

    @Override
    public void onRefresh() {
        // The swipe spinner stops at once; setupView shows the mode's own indicator while it
        // loads.
        refreshLayout.setRefreshing(false);
        setupView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        // In reorder mode the cleared menu stays empty, so the add action exists only in the
        // default view.
        if (reorder == false) {
            inflater.inflate(R.menu.menu_lists, menu);

            // On KitKat and older the add icon is tinted white; mutate gives this icon its own
            // state so the tint does not spread to other users of the drawable.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                Drawable add_icon = menu.findItem(R.id.action_add).getIcon();
                if (add_icon != null) {
                    add_icon.mutate();
                    add_icon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // The menu add item opens the same dialog as the create-list view.
            case R.id.action_add:
                addNewList();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onDestroy() {
        // Stops every request, whose callbacks touch views about to be unbound.
        subscriptionCall.unsubscribe();
        // Hides whichever indicator the mode uses before the views are unbound just after.
        loadHide();
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * Factory method for this fragment class. Constructs a new fragment for the given reorder mode.
     */
    public static ListsFragment newInstance(final Boolean reorder) {
        final Bundle args = new Bundle();
        // Stored in the arguments, so onCreate reads it back, including when the fragment is
        // recreated.
        args.putBoolean("reorder", reorder);
        final ListsFragment fragment = new ListsFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
