/*
 * Connects the fields of StoresListAdapter.CustomViewHolder to views in its row layout and later
 * releases them. The constructor looks up each field's view by resource id, passing the field name
 * as a description for error messages, and stores the result on the target. unbind clears each of
 * those fields and drops the target. All lookups are optional, so a layout that lacks an id leaves
 * that field null; this is why the holder's bind checks views such as directions and setStore for
 * null before using them.
 */
package com.velrivel.android.consumer.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.android.consumer.R;

public class StoresListAdapter$CustomViewHolder_ViewBinding implements Unbinder {
  /**
   * Set once by the constructor and nulled by unbind; a null value marks a binding that has
   * already been released.
   */
  private StoresListAdapter.CustomViewHolder target;

  @UiThread
  public StoresListAdapter$CustomViewHolder_ViewBinding(StoresListAdapter.CustomViewHolder target,
      View source) {
    this.target = target;

    // Each lookup returns null instead of failing when the layout has no view with that id, and
    // raises an error if the view found has a different type.
    target.name = Utils.findOptionalViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.favorite = Utils.findOptionalViewAsType(source, R.id.favorite, "field 'favorite'", ImageView.class);
    target.address = Utils.findOptionalViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.hours = Utils.findOptionalViewAsType(source, R.id.hours, "field 'hours'", TextView.class);
    target.services = Utils.findOptionalViewAsType(source, R.id.services, "field 'services'", LinearLayout.class);
    target.pickup = Utils.findOptionalViewAsType(source, R.id.pickup, "field 'pickup'", ImageView.class);
    target.delivery = Utils.findOptionalViewAsType(source, R.id.delivery, "field 'delivery'", ImageView.class);
    target.dropoff = Utils.findOptionalViewAsType(source, R.id.dropoff, "field 'dropoff'", ImageView.class);
    target.drop_ship = Utils.findOptionalViewAsType(source, R.id.drop_ship, "field 'drop_ship'", ImageView.class);
    target.phone = Utils.findOptionalViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.lbl_hours = Utils.findOptionalViewAsType(source, R.id.lbl_hours, "field 'lbl_hours'", TextView.class);
    target.lbl_services = Utils.findOptionalViewAsType(source, R.id.lbl_services, "field 'lbl_services'", TextView.class);
    target.lbl_phone = Utils.findOptionalViewAsType(source, R.id.lbl_phone, "field 'lbl_phone'", TextView.class);
    target.directions = Utils.findOptionalViewAsType(source, R.id.directions, "field 'directions'", TextView.class);
    // The set_store id maps to the field setStore, so view ids and field names do not always
    // match.
    target.setStore = Utils.findOptionalViewAsType(source, R.id.set_store, "field 'setStore'", Button.class);
    target.description = Utils.findOptionalViewAsType(source, R.id.description, "field 'description'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoresListAdapter.CustomViewHolder target = this.target;
    // A second unbind throws instead of passing silently, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above catches any later call.
    this.target = null;

    // Nulling each view field ends the holder's references to the row's views after release.
    target.name = null;
    target.favorite = null;
    target.address = null;
    target.hours = null;
    target.services = null;
    target.pickup = null;
    target.delivery = null;
    target.dropoff = null;
    target.drop_ship = null;
    target.phone = null;
    target.lbl_hours = null;
    target.lbl_services = null;
    target.lbl_phone = null;
    target.directions = null;
    target.setStore = null;
    target.description = null;
  }
}
