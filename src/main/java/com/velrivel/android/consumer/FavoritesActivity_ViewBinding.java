/*
 * Binds the favorites screen's toolbar, title, location title, toolbar layout and swipe-refresh
 * container from a root view into the activity, and makes a click on the toolbar layout call the
 * activity's onClick. The one-argument constructor uses the window's decor view as root. unbind
 * nulls the five fields, removes the listener and throws if called again.
 */
package com.velrivel.android.consumer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FavoritesActivity_ViewBinding implements Unbinder {
  private FavoritesActivity target;

  /**
   * Toolbar layout kept here so its listener can still be removed after the activity's field has
   * been nulled.
   */
  private View view7f090389;

  public FavoritesActivity_ViewBinding(FavoritesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FavoritesActivity_ViewBinding(final FavoritesActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.location_title = Utils.findRequiredViewAsType(source, R.id.location_title, "field 'location_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.main_toolbar_layout, "field 'main_toolbar_layout' and method 'onClick'");
    target.main_toolbar_layout = Utils.castView(view, R.id.main_toolbar_layout, "field 'main_toolbar_layout'", LinearLayout.class);
    view7f090389 = view;
    // Debounced, so rapid repeat taps on the toolbar layout are suppressed rather than each one
    // calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FavoritesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as spent, so a repeated unbind fails at the check
    // above.
    this.target = null;

    target.toolbar = null;
    target.toolbar_title = null;
    target.location_title = null;
    target.main_toolbar_layout = null;
    target.swipeRefreshLayout = null;

    view7f090389.setOnClickListener(null);
    view7f090389 = null;
  }
}
