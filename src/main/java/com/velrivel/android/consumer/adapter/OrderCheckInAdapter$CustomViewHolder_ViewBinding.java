/*
 * Looks up seven views of an OrderCheckInAdapter row by id (title, store name, check-in button,
 * check-in section, total, item count and the more-details image) and assigns them to the holder.
 * Each lookup fails when the view is absent or is not of the expected type. unbind drops its
 * holder reference before nulling every field, so a second call finds no target and throws
 * IllegalStateException.
 */
package com.velrivel.android.consumer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.android.consumer.R;
import com.google.android.material.button.MaterialButton;

public class OrderCheckInAdapter$CustomViewHolder_ViewBinding implements Unbinder {
  private OrderCheckInAdapter.CustomViewHolder target;

  public OrderCheckInAdapter$CustomViewHolder_ViewBinding(OrderCheckInAdapter.CustomViewHolder target,
      View source) {
    this.target = target;

    target.checkin_title = Utils.findRequiredViewAsType(source, R.id.checkin_title, "field 'checkin_title'", TextView.class);
    target.store_name = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'store_name'", TextView.class);
    target.checkinBtn = Utils.findRequiredViewAsType(source, R.id.check_in, "field 'checkinBtn'", MaterialButton.class);
    target.order_checkin = Utils.findRequiredViewAsType(source, R.id.order_checkin, "field 'order_checkin'", RelativeLayout.class);
    target.order_total = Utils.findRequiredViewAsType(source, R.id.order_total, "field 'order_total'", TextView.class);
    target.order_total_items = Utils.findRequiredViewAsType(source, R.id.order_total_items, "field 'order_total_items'", TextView.class);
    // The field named more is filled from the more_details id.
    target.more = Utils.findRequiredViewAsType(source, R.id.more_details, "field 'more'", ImageView.class);
  }

  @Override
  public void unbind() {
    OrderCheckInAdapter.CustomViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkin_title = null;
    target.store_name = null;
    target.checkinBtn = null;
    target.order_checkin = null;
    target.order_total = null;
    target.order_total_items = null;
    target.more = null;
  }
}
