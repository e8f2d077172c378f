/*
 * Wires ListsFragment's four layout fields and its create-list click to an inflated view, and
 * undoes both on unbind.
 */
package com.velrivel.android.consumer.fragments.lists;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrivel.android.consumer.R;

public class ListsFragment_ViewBinding implements Unbinder {
    private ListsFragment target;

    /**
     * Kept only so unbind can detach the click listener from the create-list view.
     */
    private View viewCreateList;

    public ListsFragment_ViewBinding(final ListsFragment target, View source) {
        this.target = target;

        target.emptyList = Utils.findRequiredViewAsType(source, R.id.empty, "field 'emptyList'", LinearLayout.class);
        target.emptyReorder = Utils.findRequiredViewAsType(source, R.id.empty_reorder, "field 'emptyReorder'", LinearLayout.class);
        target.createListIcon = Utils.findRequiredViewAsType(source, R.id.create_list_icon, "field 'createListIcon'", ImageView.class);
        target.loadingOverlay = Utils.findRequiredViewAsType(source, R.id.loading_overlay, "field 'loadingOverlay'", LinearLayout.class);
        View view;
        // Required like the fields: a missing create-list view fails here, and the message names
        // addNewList.
        view = Utils.findRequiredView(source, R.id.create_list, "method 'addNewList'");
        viewCreateList = view;
        // The debouncing listener drops taps that come in quick succession, so a burst of taps
        // calls addNewList once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.addNewList();
            }
        });
    }

    @Override
    public void unbind() {
        ListsFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.emptyList = null;
        target.emptyReorder = null;
        target.createListIcon = null;
        target.loadingOverlay = null;

        // Detaching the listener stops the view from calling back into the fragment after unbind.
        viewCreateList.setOnClickListener(null);
        viewCreateList = null;
    }
}
