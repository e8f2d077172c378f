/*
 * ButterKnife-style binder that finds the required qr_code ImageView in the inflated view, stores
 * it on the fragment, and sets it back to null on unbind.
 */
package com.velrivel.android.consumer.fragments.orders;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.android.consumer.R;

public class OrderQRCodeFragment_ViewBinding implements Unbinder {
  private OrderQRCodeFragment target;

  public OrderQRCodeFragment_ViewBinding(OrderQRCodeFragment target, View source) {
    this.target = target;

    target.qr_code = Utils.findRequiredViewAsType(source, R.id.qr_code, "field 'qr_code'", ImageView.class);
  }

  @Override
  public void unbind() {
    OrderQRCodeFragment target = this.target;
    // Clearing target here makes a second unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qr_code = null;
  }
}
