/*
 * Connects the eight view fields of a LocationsFragment to views in an inflated layout, and later
 * clears them. The constructor finds each view by id under the source view and casts it to the
 * field's type. unbind nulls the same fields so the fragment no longer holds the views. Each
 * binding can be unbound only once.
 */
package com.velrivel.android.consumer.fragments.location;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.android.consumer.R;

public class LocationsFragment_ViewBinding implements Unbinder {
  private LocationsFragment target;

  /**
   * Each lookup throws if the id is missing from source or the view has a different type, so the
   * layout must contain all eight ids.
   */
  public LocationsFragment_ViewBinding(LocationsFragment target, View source) {
    this.target = target;

    target.selectStoreTitle = Utils.findRequiredViewAsType(source, R.id.select_store_title, "field 'selectStoreTitle'", TextView.class);
    target.map_layout = Utils.findRequiredViewAsType(source, R.id.map_layout, "field 'map_layout'", RelativeLayout.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search_stores, "field 'search'", EditText.class);
    target.unableToLoad = Utils.findRequiredViewAsType(source, R.id.unable_to_load, "field 'unableToLoad'", LinearLayout.class);
    target.retry = Utils.findRequiredViewAsType(source, R.id.retry, "field 'retry'", Button.class);
    target.range = Utils.findRequiredViewAsType(source, R.id.range, "field 'range'", TextView.class);
    target.transparentImage = Utils.findRequiredViewAsType(source, R.id.transparent_image, "field 'transparentImage'", ImageView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    LocationsFragment target = this.target;
    // The target reference is cleared before the fields, so a second call fails here instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectStoreTitle = null;
    target.map_layout = null;
    target.search = null;
    target.unableToLoad = null;
    target.retry = null;
    target.range = null;
    target.transparentImage = null;
    target.scrollview = null;
  }
}
