/*
 * Looks up the name, qty and date views of a ListsAdapter row by id and stores them in the
 * holder's fields, failing when a view is missing or of another type. unbind clears those fields
 * and works once, throwing IllegalStateException on a second call.
 */
package com.velrivel.android.consumer.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.android.consumer.R;

public class ListsAdapter$CustomViewHolder_ViewBinding implements Unbinder {
  private ListsAdapter.CustomViewHolder target;

  public ListsAdapter$CustomViewHolder_ViewBinding(ListsAdapter.CustomViewHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.qty = Utils.findRequiredViewAsType(source, R.id.qty, "field 'qty'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
  }

  @Override
  public void unbind() {
    ListsAdapter.CustomViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.qty = null;
    target.date = null;
  }
}
