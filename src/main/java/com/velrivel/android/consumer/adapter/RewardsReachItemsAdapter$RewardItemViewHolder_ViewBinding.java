/*
 * Finds a reward row holder's points and name texts in the source view and stores them in the
 * holder. unbind nulls them again. A second unbind throws because the reference to the holder is
 * already cleared.
 */
package com.velrivel.android.consumer.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.android.consumer.R;

/**
 * Binds a reward row's views.
 */
public class RewardsReachItemsAdapter$RewardItemViewHolder_ViewBinding implements Unbinder {
  private RewardsReachItemsAdapter.RewardItemViewHolder target;

  public RewardsReachItemsAdapter$RewardItemViewHolder_ViewBinding(RewardsReachItemsAdapter.RewardItemViewHolder target, View source) {
    this.target = target;

    target.points = Utils.findRequiredViewAsType(source, R.id.points, "field 'points'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    RewardsReachItemsAdapter.RewardItemViewHolder target = this.target;
    // Clearing target first makes any later unbind call end at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.points = null;
    target.name = null;
  }
}
