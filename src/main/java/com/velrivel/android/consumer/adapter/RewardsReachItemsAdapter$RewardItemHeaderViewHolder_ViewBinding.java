/*
 * Finds the rewards header holder's points text, donut progress and image in the source view and
 * stores them in the holder's fields. unbind nulls those fields and drops this binding's reference
 * to the holder. Utils.findRequiredViewAsType fails when an id is missing from the view or names a
 * view of another type.
 */
package com.velrivel.android.consumer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.github.lzyzsd.circleprogress.DonutProgress;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.android.consumer.R;

/**
 * Binds the rewards balance header's views.
 */
public class RewardsReachItemsAdapter$RewardItemHeaderViewHolder_ViewBinding implements Unbinder {
  private RewardsReachItemsAdapter.RewardItemHeaderViewHolder target;

  public RewardsReachItemsAdapter$RewardItemHeaderViewHolder_ViewBinding(RewardsReachItemsAdapter.RewardItemHeaderViewHolder target, View source) {
    this.target = target;

    target.points = Utils.findRequiredViewAsType(source, R.id.points, "field 'points'", TextView.class);
    target.donutProgress = Utils.findRequiredViewAsType(source, R.id.donut_progress, "field 'donutProgress'", DonutProgress.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    RewardsReachItemsAdapter.RewardItemHeaderViewHolder target = this.target;
    // Because target is set to null, only the first unbind succeeds; any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.points = null;
    target.donutProgress = null;
    target.image = null;
  }
}
