/*
 * Binds the views of ScannerActivity's layout to its fields and sends taps on the two checkout
 * buttons to its checkout methods, then undoes both in unbind. The constructor looks up each view
 * by id under one root view and throws if any is missing or has the wrong type. The two clickable
 * views are also kept in fields here so that unbind can remove their listeners. unbind may run
 * only once per binding.
 */
package com.velrivel.android.consumer;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ScannerActivity_ViewBinding implements Unbinder {
  private ScannerActivity target;

  private View view7f0900de;

  private View view7f0900e8;

  /**
   * Uses the activity window's decor view as the root. This form works only after the activity's
   * content view has been set; otherwise the required lookups throw.
   */
  public ScannerActivity_ViewBinding(ScannerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScannerActivity_ViewBinding(final ScannerActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.l_close = Utils.findRequiredViewAsType(source, R.id.l_close, "field 'l_close'", RelativeLayout.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", RelativeLayout.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
    target.quantity = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'quantity'", TextView.class);
    target.l_checkout = Utils.findRequiredViewAsType(source, R.id.l_checkout, "field 'l_checkout'", LinearLayout.class);
    // The checkout button is found once as a plain View. That one reference is then cast into the
    // field, kept for unbind and given the click listener.
    view = Utils.findRequiredView(source, R.id.btn_checkout, "field 'checkout' and method 'checkout'");
    target.checkout = Utils.castView(view, R.id.btn_checkout, "field 'checkout'", Button.class);
    view7f0900de = view;
    // The debouncing listener drops a rapid repeat tap instead of calling checkout twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkout();
      }
    });
    target.l_one_click_checkout = Utils.findRequiredViewAsType(source, R.id.l_one_click_checkout, "field 'l_one_click_checkout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_one_click_checkout, "field 'btn_one_click_checkout' and method 'oneClickCheckout'");
    target.btn_one_click_checkout = Utils.castView(view, R.id.btn_one_click_checkout, "field 'btn_one_click_checkout'", Button.class);
    view7f0900e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.oneClickCheckout();
      }
    });
    target.one_click_slot = Utils.findRequiredViewAsType(source, R.id.one_click_slot, "field 'one_click_slot'", TextView.class);
  }

  @Override
  public void unbind() {
    ScannerActivity target = this.target;
    // this.target is cleared before the fields, so a second unbind call throws instead of running
    // again on a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.l_close = null;
    target.top = null;
    target.total = null;
    target.quantity = null;
    target.l_checkout = null;
    target.checkout = null;
    target.l_one_click_checkout = null;
    target.btn_one_click_checkout = null;
    target.one_click_slot = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // the activity.
    view7f0900de.setOnClickListener(null);
    view7f0900de = null;
    view7f0900e8.setOnClickListener(null);
    view7f0900e8 = null;
  }
}
