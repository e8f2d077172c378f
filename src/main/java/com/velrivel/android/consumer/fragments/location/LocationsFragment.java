/*
 * Lists the stores for the user to choose one, filtered live by the search field. load asks for
 * the stores near the device's last network location, or sends no coordinates when there is none.
 * It replaces stores with the response and calls filter, which refills shown, the list handed to
 * the adapter, and rewrites the count and range text. The retry button runs load again after a
 * failure. Choosing a store saves it as both the user store and the guest-selected store, then
 * either returns RESULT_OK to a calling screen or restarts the task on MainActivity.
 */
package com.velrivel.android.consumer.fragments.location;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrivel.android.consumer.MainActivity;
import com.velrivel.android.consumer.R;
import com.velrivel.android.consumer.adapter.StoresListAdapter;
import com.velrivel.android.consumer.api.services.VelrivelService;
import com.velrivel.android.consumer.api.services.VelrivelServiceStores;
import com.velrivel.android.consumer.model.store.Store;
import com.velrivel.android.consumer.utils.Preferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import rx.Subscription;

/**
 * The stores, nearest first when the device knows where it is, filtered by the search field as
 * typed. Setting a store keeps it and opens the main screen.
 */
public class LocationsFragment extends Fragment {

    TextView selectStoreTitle;
    RelativeLayout map_layout;
    EditText search;
    LinearLayout unableToLoad;
    Button retry;
    TextView range;
    ImageView transparentImage;
    NestedScrollView scrollview;

    private Unbinder unbinder;
    /**
     * The latest load's subscription; it is unsubscribed in onDestroyView so a late response does
     * not reach unbound views.
     */
    private Subscription subscriptionCall;
    /**
     * stores holds the full response; shown holds the filtered subset given to the adapter, and
     * filter refills it in place rather than replacing it.
     */
    private final List<Store> stores = new ArrayList<>();
    private final List<Store> shown = new ArrayList<>();
    private StoresListAdapter adapter;

    public static LocationsFragment newInstance(boolean shopperIntent) {
        LocationsFragment fragment = new LocationsFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("is.shopper.intent", shopperIntent);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_locations, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        boolean shopperIntent = requireArguments().getBoolean("is.shopper.intent");
        selectStoreTitle.setText(shopperIntent ? R.string.choose_store_to_shop : R.string.select_store);
        RecyclerView list = rootView.findViewById(R.id.stores_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new StoresListAdapter(shown, shopperIntent, false, this::onStoreClick);
        list.setAdapter(adapter);
        retry.setOnClickListener(v -> load());
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter();
            }
        });
        load();
        return rootView;
    }

    private void load() {
        // Hidden at the start of each attempt and shown again only by the error handler.
        unableToLoad.setVisibility(View.GONE);
        // A null location sends the request without latitude and longitude.
        Location location = lastLocation();
        subscriptionCall = VelrivelService.service(VelrivelServiceStores.getStoresListByLoc(getContext(),
                location == null ? null : String.valueOf(location.getLatitude()),
                location == null ? null : String.valueOf(location.getLongitude())), response -> {
            // The response replaces the whole set, then filter applies the current search text to
            // it.
            stores.clear();
            stores.addAll(response.getItems());
            filter();
        }, error -> unableToLoad.setVisibility(View.VISIBLE));
    }

    @SuppressLint("MissingPermission")
    private Location lastLocation() {
        // Returns null when VelrivelService.checkPermission fails; getLastKnownLocation can also
        // return null itself when it knows no location.
        if (!VelrivelService.checkPermission(requireContext())) {
            return null;
        }
        return ((LocationManager) requireContext().getSystemService(Context.LOCATION_SERVICE)).getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    }

    /** Shows the stores whose name, city or postal code holds the search text. */
    private void filter() {
        // Locale.ROOT keeps lowercasing independent of the device language. A blank search matches
        // every store, because contains("") is always true.
        String query = search.getText().toString().trim().toLowerCase(Locale.ROOT);
        shown.clear();
        double farthest = 0;
        for (Store store : stores) {
            // Example: name "Main Market", city "Austin" and postal code "78701" give "main market
            // austin 78701", which the search "aus" matches.
            String text = (store.getName() + " " + store.getCity() + " " + store.getPostalCode()).toLowerCase(Locale.ROOT);
            if (text.contains(query)) {
                shown.add(store);
                // Only shown stores that have a distance count toward the farthest one.
                farthest = store.getDistance() == null ? farthest : Math.max(farthest, store.getDistance());
            }
        }
        adapter.updateDataSet();
        // Example: three matches at 1.2, at 4.5 and with no distance give farthest 4.5, so
        // stores_within is formatted with 3 and 4.5. When no match has a distance, stores_found is
        // used with the count alone.
        range.setText(farthest > 0 ? getString(R.string.stores_within, shown.size(), farthest) : getString(R.string.stores_found, shown.size()));
    }

    private void onStoreClick(Store store, int position, String tag) {
        if ("store.directions".equals(tag)) {
            String address = store.getAddress0() + ", " + store.getCity() + " " + store.getPostalCode();
            // A geo URI at 0,0 with an encoded q asks a maps app to search for the address text.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(address))));
        } else if ("store.set".equals(tag)) {
            Preferences.setUserStore(getContext(), store);
            Preferences.setGuestSelectedStore(getContext(), store);
            // A screen that asked for a store gets it back; a shopper goes on to the main screen.
            if (requireActivity().getCallingActivity() != null && !requireArguments().getBoolean("is.shopper.intent")) {
                // getCallingActivity is non-null only when this screen was started for a result.
                requireActivity().setResult(Activity.RESULT_OK);
            } else {
                // NEW_TASK together with CLEAR_TASK empties the task first, so MainActivity
                // becomes its root.
                startActivity(new Intent(getContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }
            // Finishes in both branches, so the store screen does not stay behind.
            requireActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing before unbinding keeps a pending response from writing to the released
        // views.
        if (subscriptionCall != null) {
            subscriptionCall.unsubscribe();
        }
        unbinder.unbind();
    }
}
