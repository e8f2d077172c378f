/*
 * Finds a reward offer holder's name, description, donut progress, progress text and image in the
 * source view and stores them in its fields. Each lookup requires that id to exist in the view
 * with the stated type. unbind nulls all five fields and the holder reference, so it can succeed
 * only once.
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
 * Binds a reward offer row's views.
 */
public class RewardsReachOffersAdapter$RewardItemViewHolder_ViewBinding implements Unbinder {
  private RewardsReachOffersAdapter.RewardItemViewHolder target;

  public RewardsReachOffersAdapter$RewardItemViewHolder_ViewBinding(RewardsReachOffersAdapter.RewardItemViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.donutProgress = Utils.findRequiredViewAsType(source, R.id.donut_progress, "field 'donutProgress'", DonutProgress.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    RewardsReachOffersAdapter.RewardItemViewHolder target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.description = null;
    target.donutProgress = null;
    target.progress = null;
    target.image = null;
  }
}
