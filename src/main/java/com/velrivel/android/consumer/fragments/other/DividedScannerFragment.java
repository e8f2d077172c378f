/*
 * Shows a scanner panel whose two checkout rows appear or hide according to an argument, and whose
 * scan session hands each updated ShoppingLists to the host activity. newInstance stores the flag
 * and the lists in the arguments. onCreateView then inflates and binds the panel, applies the flag
 * and starts the session through the inherited start.
 */
package com.velrivel.android.consumer.fragments.other;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrivel.android.consumer.R;
import com.velrivel.android.consumer.ScannerHolder;
import com.velrivel.android.consumer.model.shopping.ShoppingLists;

import butterknife.ButterKnife;

/**
 * The camera above, the active list's total and the checkouts below, in the ScannerHolder, which
 * gets the updated lists back.
 */
public class DividedScannerFragment extends ScannerFragment {

    /**
     * Handed to the scan session as its empty-list view, where the base fragment passes null.
     */
    TextView empty_list;
    LinearLayout scanner;

    /** With showCheckout, the checkout and one-click checkout buttons show. */
    public static DividedScannerFragment newInstance(boolean showCheckout, ShoppingLists shoppingLists) {
        DividedScannerFragment fragment = new DividedScannerFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("show_checkout", showCheckout);
        arguments.putParcelable("lists", shoppingLists);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.scanner_panel, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // requireArguments throws if the fragment was created without newInstance's arguments.
        boolean showCheckout = requireArguments().getBoolean("show_checkout");
        l_checkout.setVisibility(showCheckout ? View.VISIBLE : View.GONE);
        l_one_click_checkout.setVisibility(showCheckout ? View.VISIBLE : View.GONE);
        // Binding must come first, because start hands the bound total, quantity and slot views to
        // the session. The callback casts the activity, so a host that is not a ScannerHolder
        // causes a ClassCastException.
        start(rootView, empty_list, lists -> ((ScannerHolder) requireActivity()).setShoppingLists(lists));
        return rootView;
    }
}
