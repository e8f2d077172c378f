/*
 * ButterKnife-style binder for ScannerFragment. It binds l_close, the header views and the two
 * checkout buttons to fragment fields. Clicks on the checkout button and the one-click checkout
 * button go through debounced listeners to checkout() and oneClickCheckout(). Compared with the
 * divided scanner binder it adds l_close and has no empty_list or scanner fields. unbind sets each
 * field to null and detaches both listeners.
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

public class ScannerFragment_ViewBinding implements Unbinder {
  private ScannerFragment target;

  /**
   * Held only so unbind can remove the checkout click listener.
   */
  private View checkoutClickView;

  /**
   * Held only so unbind can remove the one-click checkout listener.
   */
  private View oneClickCheckoutClickView;

  public ScannerFragment_ViewBinding(final ScannerFragment target, View source) {
    this.target = target;

    View view;
    // If any required id is missing or its view has the wrong class, binding throws at once,
    // before the fragment can use a half-bound view.
    target.l_close = Utils.findRequiredViewAsType(source, R.id.l_close, "field 'l_close'", RelativeLayout.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", RelativeLayout.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
    target.quantity = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'quantity'", TextView.class);
    target.l_checkout = Utils.findRequiredViewAsType(source, R.id.l_checkout, "field 'l_checkout'", LinearLayout.class);
    // One lookup serves both the Button field and the click handler for checkout().
    view = Utils.findRequiredView(source, R.id.btn_checkout, "field 'checkout' and method 'checkout'");
    target.checkout = Utils.castView(view, R.id.btn_checkout, "field 'checkout'", Button.class);
    checkoutClickView = view;
    // Debounced, so a rapid repeat tap does not start checkout twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkout();
      }
    });
    target.l_one_click_checkout = Utils.findRequiredViewAsType(source, R.id.l_one_click_checkout, "field 'l_one_click_checkout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_one_click_checkout, "field 'btn_one_click_checkout' and method 'oneClickCheckout'");
    target.btn_one_click_checkout = Utils.castView(view, R.id.btn_one_click_checkout, "field 'btn_one_click_checkout'", Button.class);
    oneClickCheckoutClickView = view;
    // The same debounce protects oneClickCheckout().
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
    ScannerFragment target = this.target;
    // The null target marks an already-unbound instance; unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.l_close = null;
    target.top = null;
    target.total = null;
    target.quantity = null;
    target.l_checkout = null;
    target.checkout = null;
    target.l_one_click_checkout = null;
    target.btn_one_click_checkout = null;
    target.one_click_slot = null;

    // Detaching the listeners means the views no longer point to the fragment through these
    // handlers once the bindings are cleared.
    checkoutClickView.setOnClickListener(null);
    checkoutClickView = null;
    oneClickCheckoutClickView.setOnClickListener(null);
    oneClickCheckoutClickView = null;
  }
}
