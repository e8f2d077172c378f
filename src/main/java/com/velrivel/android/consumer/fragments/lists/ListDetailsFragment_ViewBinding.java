/*
 * Binds ListDetailsFragment's top layout and its total and quantity text views from an inflated
 * view, and sets all three back to null on unbind.
 */
package com.velrivel.android.consumer.fragments.lists;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.android.consumer.R;

public class ListDetailsFragment_ViewBinding implements Unbinder {
    private ListDetailsFragment target;

    public ListDetailsFragment_ViewBinding(ListDetailsFragment target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is missing or the view has another type, and the
        // quoted field name appears in that error.
        target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", LinearLayout.class);
        target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
        target.quantity = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'quantity'", TextView.class);
    }

    @Override
    public void unbind() {
        ListDetailsFragment target = this.target;
        // Clearing target first makes a second unbind throw instead of silently nulling the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.top = null;
        target.total = null;
        target.quantity = null;
    }
}
