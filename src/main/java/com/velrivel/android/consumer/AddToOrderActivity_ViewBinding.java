/*
 * Connects the add-to-order screen's views to fields of an AddToOrderActivity and sends taps on
 * the department selector to onSearchDepartmentClick. The constructor looks up each view by id in
 * the source view and stores it on the activity. unbind clears those fields, detaches the one
 * listener and drops the activity, and it throws if called a second time.
 */
package com.velrivel.android.consumer;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddToOrderActivity_ViewBinding implements Unbinder {
    private AddToOrderActivity target;

    /**
     * Keeps the department selector view so unbind can detach its listener after the activity's
     * field is cleared.
     */
    private View view7f0904fd;

    /**
     * Searches the whole window's decor view, so the content view must already be set.
     */
    public AddToOrderActivity_ViewBinding(AddToOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddToOrderActivity_ViewBinding(final AddToOrderActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
        target.l_no_results = Utils.findRequiredViewAsType(source, R.id.l_no_results, "field 'l_no_results'", LinearLayout.class);
        target.searchField = Utils.findRequiredViewAsType(source, R.id.searchField, "field 'searchField'", AutoCompleteTextView.class);
        // The selector is both a field and a click target. Its debouncing listener drops repeat
        // taps until the main thread has run again.
        view = Utils.findRequiredView(source, R.id.searchDepartment, "field 'searchDepartment' and method 'onSearchDepartmentClick'");
        target.searchDepartment = Utils.castView(view, R.id.searchDepartment, "field 'searchDepartment'", TextView.class);
        view7f0904fd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearchDepartmentClick();
            }
        });
        target.pb_loading_indicator = Utils.findRequiredViewAsType(source, R.id.pb_loading_indicator, "field 'pb_loading_indicator'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        AddToOrderActivity target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.toolbar_title = null;
        target.l_no_results = null;
        target.searchField = null;
        target.searchDepartment = null;
        target.pb_loading_indicator = null;

        view7f0904fd.setOnClickListener(null);
        view7f0904fd = null;
    }
}
