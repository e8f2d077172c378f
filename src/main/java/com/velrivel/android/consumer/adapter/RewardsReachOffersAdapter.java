/*
 * Lists reward offers in a RecyclerView, one row per RewardItem, and all rows share a single
 * layout and holder type. Each row shows a name, a description, a balance-of-threshold label and a
 * donut ring filled in proportion to the balance. The context is held weakly and gates the whole
 * bind. When the context has been cleared, the row is left as it was; otherwise the context drives
 * the Glide load of the cover image.
 */
package com.velrivel.android.consumer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velrivel.android.consumer.R;
import com.velrivel.android.consumer.model.rewards.RewardItem;
import com.velrivel.android.consumer.utils.Theme;
import com.github.lzyzsd.circleprogress.DonutProgress;

import java.lang.ref.WeakReference;
import java.util.List;

public class RewardsReachOffersAdapter extends RecyclerView.Adapter<RewardsReachOffersAdapter.RewardItemViewHolder> {
    /**
     * Stored by reference; a null list gives zero rows.
     */
    private List<RewardItem> rewardItems;
    private WeakReference<Context> context;

    public RewardsReachOffersAdapter(Context context, List<RewardItem> rewardItems) {
        this.context = new WeakReference<>(context);
        this.rewardItems = rewardItems;
    }

    @Override
    public RewardsReachOffersAdapter.RewardItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reward_reach_offer, parent, false);
        return new RewardsReachOffersAdapter.RewardItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RewardsReachOffersAdapter.RewardItemViewHolder holder, int position) {
        // Indexes the list directly, so the position must be below getItemCount.
        holder.bind(rewardItems.get(position));
    }

    @Override
    public int getItemCount() {
        return (rewardItems != null) ? rewardItems.size() : 0;
    }

    public class RewardItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.description)
        TextView description;
        @BindView(R.id.donut_progress)
        DonutProgress donutProgress;
        @BindView(R.id.progress)
        TextView progress;
        @BindView(R.id.image)
        ImageView image;

        public RewardItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(RewardItem rewardItem) {
            // Once the context is cleared, the whole row keeps its previous contents, text
            // included, because nothing after this return runs.
            if (context.get() == null) {
                return;
            }
            name.setText(rewardItem.getName());
            // A missing balance or threshold prints as "0". A balance of 40 and a threshold of 100
            // show "40" on one line and "of 100" on the next.
            progress.setText(String.format("%s\nof %s", rewardItem.getBalance() == null ? "0" : rewardItem.getBalance(), (rewardItem.getThreshold() != null) ? rewardItem.getThreshold() : "0"));
            description.setText(rewardItem.getDescription());
            donutProgress.setFinishedStrokeColor(Theme.secondaryColor);
            // The ring is computed only for a positive threshold, which avoids dividing by zero.
            // Otherwise the ring shows no progress.
            if (rewardItem.getThresholdRaw() > 0) {
                // The raw balance is divided by the raw threshold and scaled by 100 to give the
                // ring's progress value.
                float percentage = (rewardItem.getBalanceRaw() / rewardItem.getThresholdRaw()) * 100;
                donutProgress.setProgress(percentage);
            } else {
                donutProgress.setProgress(0);
            }

            // Options for the cover image: no animation, and an encode quality of 50 for the
            // bitmap Glide caches.
            RequestOptions requestOptions = new RequestOptions()
                    .centerCrop()
                    .dontAnimate()
                    .centerInside()
                    .encodeQuality(50);

            // into(image) cancels any earlier load still pending for the same view, so a recycled
            // row does not receive another offer's cover.
            if (context != null && context.get() != null) {
                Glide.with(context.get())
                        .asBitmap()
                        .load(rewardItem.getCoverImageUrl())
                        .apply(requestOptions)
                        .into(image);
            }
        }

    }

}
