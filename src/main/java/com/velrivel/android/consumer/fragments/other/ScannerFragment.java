/*
 * Runs a barcode scan session over the bound views and ties its lifetime to the fragment.
 * onCreateView creates and starts it, onResume and onPause forward to it, and onDestroyView stops
 * it before the views are unbound. checkout and oneClickCheckout forward to the same session.
 * Subclasses reuse start with their own layout, empty-list view and lists callback.
 */
package com.velrivel.android.consumer.fragments.other;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velrivel.android.consumer.R;
import com.velrivel.android.consumer.helper.ScanSession;
import com.velrivel.android.consumer.model.shopping.ShoppingLists;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import rx.functions.Action1;

/**
 * The scanner over the main screen's content; its close control takes it away.
 */
public class ScannerFragment extends Fragment {

    RelativeLayout l_close;
    RelativeLayout top;
    TextView total;
    TextView quantity;
    LinearLayout l_checkout;
    Button checkout;
    LinearLayout l_one_click_checkout;
    Button btn_one_click_checkout;
    TextView one_click_slot;

    /**
     * Set by ButterKnife.bind in onCreateView, here or in a subclass, and released in
     * onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Created in start. onResume, onPause and onDestroyView dereference it, so start must have run
     * first.
     */
    private ScanSession session;

    public static ScannerFragment newInstance() {
        return new ScannerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_scanner, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // The close control pops the parent manager's back stack, so it removes this fragment only
        // if the fragment was added to that stack.
        l_close.setOnClickListener(v -> getParentFragmentManager().popBackStack());
        // No empty-list view and no lists callback here; the session gets null for both.
        start(rootView, null, null);
        return rootView;
    }

    /** Scans into the active list, whose total and count show in the bound views. */
    void start(View rootView, TextView emptyList, Action1<ShoppingLists> onLists) {
        session = new ScanSession(requireActivity(), total, quantity, emptyList, one_click_slot, onLists);
        session.start(rootView.findViewById(R.id.barcode_scanner));
    }

    @Override
    public void onResume() {
        super.onResume();
        session.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        session.pause();
    }

    void checkout() {
        session.checkout();
    }

    void oneClickCheckout() {
        session.oneClickCheckout();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The session stops before unbind nulls the views it was given.
        session.stop();
        unbinder.unbind();
    }
}
