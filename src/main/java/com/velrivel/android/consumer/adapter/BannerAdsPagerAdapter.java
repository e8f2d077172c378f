/*
 * Makes one full-size image page per banner ad from a JSON array. A tap on a page passes the ad's
 * JSON to the spot listener. Each time a page is built, the media listener gets the same JSON.
 */
package com.velrivel.android.consumer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * One page per banner ad with its image ("image_url"). A page that is made for showing goes to
 * the media listener; a tap on it to the spot listener.
 */
public class BannerAdsPagerAdapter extends PagerAdapter {

    public interface SpotListener {
        void onSpot(JsonObject spotJson);
    }

    public interface MediaListener {
        void onMedia(JsonObject mediaJson);
    }

    private final Context context;
    private final JsonArray items;
    private final SpotListener spotListener;
    private final MediaListener mediaListener;

    public BannerAdsPagerAdapter(Context context, JsonArray items, SpotListener spotListener, MediaListener mediaListener) {
        this.context = context;
        this.items = items;
        this.spotListener = spotListener;
        this.mediaListener = mediaListener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page's view itself as its key, so a plain identity check is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        JsonObject ad = items.get(position).getAsJsonObject();
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Each ad must carry an "image_url" string, which is read without a check.
        Glide.with(context).load(ad.get("image_url").getAsString()).into(image);
        image.setOnClickListener(v -> spotListener.onSpot(ad));
        container.addView(image);
        // This runs every time the pager builds the page, so a page destroyed and built again
        // reports its ad again.
        mediaListener.onMedia(ad);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the ImageView returned by instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }
}
