/*
 * Fills the coupon product row holder's fields by looking up each view by id in the row, checking
 * its type. unbind empties them all and throws if called a second time.
 */
package com.velrivel.android.consumer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.android.consumer.R;

/**
 * Binds a coupon product row's views.
 */
public class CouponProductListAdapter$CustomViewHolder_ViewBinding implements Unbinder {
  private CouponProductListAdapter.CustomViewHolder target;

  public CouponProductListAdapter$CustomViewHolder_ViewBinding(CouponProductListAdapter.CustomViewHolder target, View source) {
    this.target = target;

    target.productImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'productImage'", ImageView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // The field names differ from some ids: l_menu binds action_menu, and productImage binds
    // image.
    target.l_menu = Utils.findRequiredViewAsType(source, R.id.action_menu, "field 'l_menu'", LinearLayout.class);
    target.l_add = Utils.findRequiredViewAsType(source, R.id.l_add, "field 'l_add'", LinearLayout.class);
    target.l_add_more = Utils.findRequiredViewAsType(source, R.id.l_add_more, "field 'l_add_more'", LinearLayout.class);
    target.l_remove = Utils.findRequiredViewAsType(source, R.id.l_remove, "field 'l_remove'", LinearLayout.class);
    target.l_subtract = Utils.findRequiredViewAsType(source, R.id.l_subtract, "field 'l_subtract'", LinearLayout.class);
    target.quantity = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'quantity'", TextView.class);
  }

  @Override
  public void unbind() {
    CouponProductListAdapter.CustomViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the check above.
    this.target = null;

    target.productImage = null;
    target.price = null;
    target.name = null;
    target.l_menu = null;
    target.l_add = null;
    target.l_add_more = null;
    target.l_remove = null;
    target.l_subtract = null;
    target.quantity = null;
  }
}
