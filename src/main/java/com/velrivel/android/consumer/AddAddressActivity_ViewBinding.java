/*
 * Connects the views of the add-address screen to fields of an AddAddressActivity and routes two
 * kinds of tap into it. The constructor looks up each view by id in the source view, casts it to
 * the field's widget type and stores it on the activity. Taps on the save button call saveAddress,
 * and taps on the state field call stateSelection. unbind reverses this: it clears every field it
 * set, detaches both click listeners and drops the activity, so it may run only once per binding.
 */
package com.velrivel.android.consumer;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class AddAddressActivity_ViewBinding implements Unbinder {
    private AddAddressActivity target;

    /**
     * Keeps the save view apart from the activity's save field, so unbind can still reach it to
     * detach its listener after that field has been nulled.
     */
    private View view7f0904ee;

    /**
     * Same for the state field, whose taps go to stateSelection.
     */
    private View view7f09006f;

    /**
     * Uses the window's decor view as the root, so every id is searched across the whole activity
     * layout. The content view must already be set when this runs.
     */
    public AddAddressActivity_ViewBinding(AddAddressActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws, naming the field, when the id is absent or the view is not of the
        // given type. A layout that drops any of these ids therefore fails at bind time, not
        // later.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
        // save is both a field and a click target, so the view is found once, then cast into the
        // field and kept for unbind.
        view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'saveAddress'");
        target.save = Utils.castView(view, R.id.save, "field 'save'", Button.class);
        view7f0904ee = view;
        // The debouncing listener drops further taps until the main thread has run again, so a
        // quick double tap gives one saveAddress call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.saveAddress();
            }
        });
        target.l_address = Utils.findRequiredViewAsType(source, R.id.l_address, "field 'l_address'", LinearLayout.class);
        target.address1 = Utils.findRequiredViewAsType(source, R.id.address_1, "field 'address1'", TextInputEditText.class);
        target.input_layout_address_1 = Utils.findRequiredViewAsType(source, R.id.input_layout_address_1, "field 'input_layout_address_1'", TextInputLayout.class);
        target.address2 = Utils.findRequiredViewAsType(source, R.id.address_2, "field 'address2'", TextInputEditText.class);
        target.input_layout_address_2 = Utils.findRequiredViewAsType(source, R.id.input_layout_address_2, "field 'input_layout_address_2'", TextInputLayout.class);
        target.addressCity = Utils.findRequiredViewAsType(source, R.id.address_city, "field 'addressCity'", TextInputEditText.class);
        target.input_layout_city = Utils.findRequiredViewAsType(source, R.id.input_layout_city, "field 'input_layout_city'", TextInputLayout.class);
        // The state field follows the same pattern as save: it is typed as a TextInputEditText,
        // and its taps go to stateSelection.
        view = Utils.findRequiredView(source, R.id.address_state, "field 'addressState' and method 'stateSelection'");
        target.addressState = Utils.castView(view, R.id.address_state, "field 'addressState'", TextInputEditText.class);
        view7f09006f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.stateSelection();
            }
        });
        target.addressRegion = Utils.findRequiredViewAsType(source, R.id.address_region, "field 'addressRegion'", TextInputEditText.class);
        target.addressZipCode = Utils.findRequiredViewAsType(source, R.id.address_zip_code, "field 'addressZipCode'", TextInputEditText.class);
        target.input_layout_zip_code = Utils.findRequiredViewAsType(source, R.id.input_layout_zip_code, "field 'input_layout_zip_code'", TextInputLayout.class);
        target.l_address_state = Utils.findRequiredViewAsType(source, R.id.l_address_state, "field 'l_address_state'", TextInputLayout.class);
        target.l_address_region = Utils.findRequiredViewAsType(source, R.id.l_address_region, "field 'l_address_region'", TextInputLayout.class);
        // The field is named l_phone but its id is input_layout_phone; the id, not the name,
        // decides which view it gets.
        target.l_phone = Utils.findRequiredViewAsType(source, R.id.input_layout_phone, "field 'l_phone'", TextInputLayout.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextInputEditText.class);
    }

    @Override
    public void unbind() {
        AddAddressActivity target = this.target;
        // Nulling target before anything else makes a second unbind throw, so the fields and
        // listeners are released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.toolbar_title = null;
        target.save = null;
        target.l_address = null;
        target.address1 = null;
        target.input_layout_address_1 = null;
        target.address2 = null;
        target.input_layout_address_2 = null;
        target.addressCity = null;
        target.input_layout_city = null;
        target.addressState = null;
        target.addressRegion = null;
        target.addressZipCode = null;
        target.input_layout_zip_code = null;
        target.l_address_state = null;
        target.l_address_region = null;
        target.l_phone = null;
        target.phone = null;

        // Listeners are removed through the kept views, because the matching activity fields were
        // already nulled above.
        view7f0904ee.setOnClickListener(null);
        view7f0904ee = null;
        view7f09006f.setOnClickListener(null);
        view7f09006f = null;
    }
}
