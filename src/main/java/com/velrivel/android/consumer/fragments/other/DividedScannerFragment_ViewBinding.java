/*
 * ButterKnife-style binder for DividedScannerFragment. The constructor looks up each required view
 * by id and assigns it to the matching fragment field. It also attaches debounced click listeners
 * that call checkout() and oneClickCheckout(). unbind sets every bound field to null and removes
 * both listeners, and it may run only once per binding.
 */
package com.velrivel.android.consumer.fragments.other;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrivel.android.consumer.R;

public class DividedScannerFragment_ViewBinding implements Unbinder {
  private DividedScannerFragment target;

  /**
   * Kept so unbind can detach the checkout listener, which captures the fragment.
   */
  private View checkoutClickView;

  /**
   * Same role for the one-click checkout button's listener.
   */
  private View oneClickCheckoutClickView;

  public DividedScannerFragment_ViewBinding(final DividedScannerFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted text only names the field in that error.
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", RelativeLayout.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
    target.quantity = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'quantity'", TextView.class);
    target.l_checkout = Utils.findRequiredViewAsType(source, R.id.l_checkout, "field 'l_checkout'", LinearLayout.class);
    // The view is looked up once and then used for both the checkout field and the click handler.
    view = Utils.findRequiredView(source, R.id.btn_checkout, "field 'checkout' and method 'checkout'");
    target.checkout = Utils.castView(view, R.id.btn_checkout, "field 'checkout'", Button.class);
    checkoutClickView = view;
    // The debouncing listener drops further clicks until the current click has been handled, so a
    // quick double tap calls checkout() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkout();
      }
    });
    target.empty_list = Utils.findRequiredViewAsType(source, R.id.empty_list, "field 'empty_list'", TextView.class);
    target.scanner = Utils.findRequiredViewAsType(source, R.id.scanner, "field 'scanner'", LinearLayout.class);
    target.l_one_click_checkout = Utils.findRequiredViewAsType(source, R.id.l_one_click_checkout, "field 'l_one_click_checkout'", LinearLayout.class);
    // Here the field and the method have different names, btn_one_click_checkout and
    // oneClickCheckout.
    view = Utils.findRequiredView(source, R.id.btn_one_click_checkout, "field 'btn_one_click_checkout' and method 'oneClickCheckout'");
    target.btn_one_click_checkout = Utils.castView(view, R.id.btn_one_click_checkout, "field 'btn_one_click_checkout'", Button.class);
    oneClickCheckoutClickView = view;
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
    DividedScannerFragment target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top = null;
    target.total = null;
    target.quantity = null;
    target.l_checkout = null;
    target.checkout = null;
    target.empty_list = null;
    target.scanner = null;
    target.l_one_click_checkout = null;
    target.btn_one_click_checkout = null;
    target.one_click_slot = null;

    // Removing the listeners lets the views drop their anonymous listeners, which hold the
    // fragment as target.
    checkoutClickView.setOnClickListener(null);
    checkoutClickView = null;
    oneClickCheckoutClickView.setOnClickListener(null);
    oneClickCheckoutClickView = null;
  }
}
