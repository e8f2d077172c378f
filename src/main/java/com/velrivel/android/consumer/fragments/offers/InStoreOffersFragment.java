/*
 * Loads the in-store offers for the current user and shows them in a vertical list, or a
 * no-results panel when there are none. onCreateView builds the list with an empty adapter and a
 * progress HUD, then calls setUpView. setUpView sends the request, unless the user is a guest, and
 * swaps in a new adapter holding the returned items. Pull-to-refresh runs the same setUpView. The
 * one subscription field lets a reload or view teardown cancel the request that is still running.
 */
package com.velrivel.android.consumer.fragments.offers;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivel.android.consumer.R;
import com.velrivel.android.consumer.adapter.InStoreOffersAdapter;
import com.velrivel.android.consumer.api.services.VelrivelService;
import com.velrivel.android.consumer.api.services.VelrivelServiceOffers;
import com.velrivel.android.consumer.helper.AlertDialogs;
import com.velrivel.android.consumer.model.store.Store;
import com.velrivel.android.consumer.model.store.configuration.Configuration;
import com.velrivel.android.consumer.utils.Preferences;
import com.velrivel.android.consumer.utils.Theme;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.lang.ref.WeakReference;

import rx.Observable;
import rx.Subscription;

public class InStoreOffersFragment extends Fragment {

    @BindView(R.id.no_results)
    LinearLayout no_results;

    private WeakReference<Context> context;
    private View rootView;
    private KProgressHUD hud;
    /**
     * The request in flight, if any; setUpView replaces it and onDestroyView cancels it.
     */
    private Subscription subscriptionCall;
    private Configuration storeConfiguration;
    private Store store;

    /**
     * After setAdapter the RecyclerView holds the adapter strongly; this field is only a way to
     * reach it.
     */
    private WeakReference<InStoreOffersAdapter> adapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;

    public static InStoreOffersFragment newInstance() { return new InStoreOffersFragment(); }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = new WeakReference<>(getActivity());

        rootView = inflater.inflate(R.layout.fragment_in_store_offers, container, false);
        ButterKnife.bind(this, rootView);

        this.storeConfiguration = Preferences.getStoreConfiguration(context.get());
        this.store = Preferences.getUserStore(context.get());

        hud = KProgressHUD.create(context.get())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);

        // The list starts with an empty adapter so it is attached before any data arrives.
        adapter = new WeakReference<>(new InStoreOffersAdapter( context.get() ));
        recyclerView = rootView.findViewById(R.id.offers_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context.get());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // Turning off change animations stops items from flashing when their data is rebound.
        if(animator instanceof SimpleItemAnimator){
            ((SimpleItemAnimator)animator).setSupportsChangeAnimations(false);
        }
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter.get());

        refreshLayout = rootView.findViewById(R.id.swipe_container);
        // The swipe spinner is stopped at once because the HUD shown by setUpView indicates the
        // reload instead.
        refreshLayout.setOnRefreshListener(() -> {
            refreshLayout.setRefreshing(false);
            setUpView();
        });

        setUpView();

        return rootView;
    }

    private void setUpView(){
        // Guests send no request: a single null is emitted, which the success callback treats as
        // an empty result and answers with the no-results panel.
        Observable<JsonObject> observable = Preferences.getGuestLogin(context.get()) ?
                Observable.just(null) : VelrivelServiceOffers.getInStoreOffers( context.get() );
        hud.setLabel("Loading...");
        hud.show();
        // A reload replaces an earlier request that is still running.
        if(subscriptionCall != null) subscriptionCall.unsubscribe();
        subscriptionCall = VelrivelService.service( observable, inStore ->{
            Theme.hudDismiss(hud);
            // Items are shown only for a non-null response whose "items" array has at least one
            // element; for example {"items":[]} or a missing "items" key shows the no-results
            // panel instead.
            if (inStore != null && inStore.has("items") && inStore.getAsJsonArray("items") != null && inStore.getAsJsonArray("items").size() > 0){
                no_results.setVisibility(View.GONE);
                setUpRecycleViewGrid( inStore.getAsJsonArray("items") );
            } else {
                no_results.setVisibility(View.VISIBLE);
            }
        }, throwable -> {
            // On failure the HUD closes and a toast shows the error message; the list keeps
            // whatever it showed before.
            Theme.hudDismiss(hud);
            AlertDialogs.showToast(context.get(), AlertDialogs.throwableToResponseError(throwable).getErrorMessage());
        });
    }

    private void setUpRecycleViewGrid(JsonArray array){
        // Each load builds a fresh adapter around the new array rather than updating the old one.
        adapter = new WeakReference<>(new InStoreOffersAdapter( context.get(), array ));
        recyclerView.setAdapter(adapter.get());
        adapter.get().notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // Cancelled before the view goes away, so a late response cannot touch no_results or the
        // list.
        if(subscriptionCall != null) subscriptionCall.unsubscribe();
        super.onDestroyView();
    }
}
