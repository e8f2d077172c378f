/*
 * Looks up the toolbar by its id in the source view and puts it in the holder's field. unbind
 * empties that field again, and a second unbind throws.
 */
package com.velrivel.android.consumer;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds ScannerHolder's toolbar.
 */
public class ScannerHolder_ViewBinding implements Unbinder {
  private ScannerHolder target;

  public ScannerHolder_ViewBinding(ScannerHolder target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ScannerHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the field means any later unbind fails the check above instead of
    // running again.
    this.target = null;

    target.toolbar = null;
  }
}
