/*
 * Fills sixteen view fields of an OrderDetailsFragment from an inflated source view when
 * constructed, and sets them all back to null on unbind. The constructor needs the layout already
 * inflated, because every lookup is required and fails on a missing view. Unbind works once only:
 * it clears the stored target first, so a second call finds null and throws IllegalStateException.
 */
package com.velrivel.android.consumer.fragments.orders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.android.consumer.R;

/**
 * Binds OrderDetailsFragment's views.
 */
public class OrderDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; null marks the bindings as cleared.
   */
  private OrderDetailsFragment target;

  public OrderDetailsFragment_ViewBinding(OrderDetailsFragment target, View source) {
    this.target = target;

    // Each lookup passes the field's name as its description, so a missing or wrongly typed view
    // is reported by that name.
    target.store_name = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'store_name'", TextView.class);
    target.store_address_0 = Utils.findRequiredViewAsType(source, R.id.store_address_0, "field 'store_address_0'", TextView.class);
    target.store_address_1 = Utils.findRequiredViewAsType(source, R.id.store_address_1, "field 'store_address_1'", TextView.class);
    target.store_address_2 = Utils.findRequiredViewAsType(source, R.id.store_address_2, "field 'store_address_2'", TextView.class);
    target.store_phone = Utils.findRequiredViewAsType(source, R.id.store_phone, "field 'store_phone'", TextView.class);
    target.order_info_date_label = Utils.findRequiredViewAsType(source, R.id.order_info_date_label, "field 'order_info_date_label'", TextView.class);
    target.order_info_date = Utils.findRequiredViewAsType(source, R.id.order_info_date, "field 'order_info_date'", TextView.class);
    target.order_info_user_label = Utils.findRequiredViewAsType(source, R.id.order_info_user_label, "field 'order_info_user_label'", TextView.class);
    target.order_info_user = Utils.findRequiredViewAsType(source, R.id.order_info_user, "field 'order_info_user'", TextView.class);
    target.order_info_fulfillment_label = Utils.findRequiredViewAsType(source, R.id.order_info_fulfillment_label, "field 'order_info_fulfillment_label'", TextView.class);
    target.order_info_fulfillment = Utils.findRequiredViewAsType(source, R.id.order_info_fulfillment, "field 'order_info_fulfillment'", TextView.class);
    target.order_info_instructions = Utils.findRequiredViewAsType(source, R.id.order_info_instructions, "field 'order_info_instructions'", TextView.class);
    // This lookup, together with l_delivery_address and l_fulfillment_date, asks for a
    // LinearLayout rather than a TextView, so the layout's view at that id must be one.
    target.order_instructions_layout = Utils.findRequiredViewAsType(source, R.id.order_instructions_layout, "field 'order_instructions_layout'", LinearLayout.class);
    target.l_delivery_address = Utils.findRequiredViewAsType(source, R.id.l_delivery_address, "field 'l_delivery_address'", LinearLayout.class);
    target.lbl_address = Utils.findRequiredViewAsType(source, R.id.lbl_address, "field 'lbl_address'", TextView.class);
    target.l_fulfillment_date = Utils.findRequiredViewAsType(source, R.id.l_fulfillment_date, "field 'l_fulfillment_date'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so its view fields can still be
    // nulled below.
    OrderDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's hold on the destroyed view hierarchy; code that
    // reads these fields after unbind gets null.
    target.store_name = null;
    target.store_address_0 = null;
    target.store_address_1 = null;
    target.store_address_2 = null;
    target.store_phone = null;
    target.order_info_date_label = null;
    target.order_info_date = null;
    target.order_info_user_label = null;
    target.order_info_user = null;
    target.order_info_fulfillment_label = null;
    target.order_info_fulfillment = null;
    target.order_info_instructions = null;
    target.order_instructions_layout = null;
    target.l_delivery_address = null;
    target.lbl_address = null;
    target.l_fulfillment_date = null;
  }
}
