/*
 * Looks up the required no_results layout in the source view when constructed. Unbind nulls that
 * field and clears the target, so a second unbind throws IllegalStateException.
 */
package com.velrivel.android.consumer.fragments.offers;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.android.consumer.R;

/**
 * Binds InStoreOffersFragment's empty state.
 */
public class InStoreOffersFragment_ViewBinding implements Unbinder {
  private InStoreOffersFragment target;

  public InStoreOffersFragment_ViewBinding(InStoreOffersFragment target, View source) {
    this.target = target;

    // A missing view or one of the wrong class fails here rather than later in the fragment.
    target.no_results = Utils.findRequiredViewAsType(source, R.id.no_results, "field 'no_results'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InStoreOffersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.no_results = null;
  }
}
