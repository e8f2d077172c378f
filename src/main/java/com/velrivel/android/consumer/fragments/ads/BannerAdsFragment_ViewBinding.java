/*
 * Ties BannerAdsFragment's l_banner_ad field to its layout view on construction and nulls it again
 * on unbind.
 */
package com.velrivel.android.consumer.fragments.ads;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.android.consumer.R;

/**
 * Binds BannerAdsFragment's banner area.
 */
public class BannerAdsFragment_ViewBinding implements Unbinder {
  private BannerAdsFragment target;

  public BannerAdsFragment_ViewBinding(BannerAdsFragment target, View source) {
    this.target = target;

    // Throws if source has no view with this id or that view is not a LinearLayout.
    target.l_banner_ad = Utils.findRequiredViewAsType(source, R.id.l_banner_ad, "field 'l_banner_ad'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BannerAdsFragment target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.l_banner_ad = null;
  }
}
