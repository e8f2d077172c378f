/*
 * Shows rewards in a RecyclerView whose first row is a header and whose other rows are reward
 * entries, all drawn from one list of RewardItem. Position 0 gets the header layout and is bound
 * from the list's first element, which supplies the balance and the cover image. Every later
 * position binds its own element as a row with points and a name. The context is held weakly and
 * is used only to start Glide image loads in the header; those loads are skipped once the context
 * has been cleared.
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

public class RewardsReachItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder and
     * onBindViewHolder; the header code goes only to position 0.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private WeakReference<Context> context;
    private List<RewardItem> rewardItems;

    /**
     * The list reference is stored as given; a null list yields zero rows through getItemCount.
     */
    public RewardsReachItemsAdapter(Context context,List<RewardItem> rewardItems) {
        this.context = new WeakReference<>(context);
        this.rewardItems = rewardItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Any view type other than the header code gets the item layout, so each holder class
        // pairs with one type from getItemViewType.
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reward_reach_header, parent, false);
            viewHolder = new RewardItemHeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reward_reach_item, parent, false);
            viewHolder = new RewardItemViewHolder(view);
        }
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // RecyclerView passes a holder created for getItemViewType(position), so each cast matches
        // its branch. Both branches index the list with the raw position, so the header uses
        // element 0 rather than sitting in front of the list.
        switch (getItemViewType(position)) {
            case TYPE_HEADER:
                RewardItemHeaderViewHolder headerViewHolder = (RewardItemHeaderViewHolder) holder;
                headerViewHolder.bind(rewardItems.get(position));
                break;
            case TYPE_ITEM:
                RewardItemViewHolder itemViewHolder = (RewardItemViewHolder) holder;
                itemViewHolder.bind(rewardItems.get(position));
                break;
        }

    }

    @Override
    public int getItemCount() {
        // The count includes the header row: a list of 3 elements gives one header and two reward
        // rows, and an empty list gives no rows at all, not even a header.
        return (rewardItems != null) ? rewardItems.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    public class RewardItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.points)
        TextView points;
        @BindView(R.id.name)
        TextView name;

        public RewardItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Value and type are joined by a space, so a value of 50 with type "pts" shows "50 pts".
         */
        public void bind(RewardItem rewardItem) {
            points.setText(String.format("%s %s",rewardItem.getValue(),rewardItem.getType()));
            name.setText(rewardItem.getName());
        }

    }

    public class RewardItemHeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.points)
        TextView points;
        @BindView(R.id.donut_progress)
        DonutProgress donutProgress;
        @BindView(R.id.image)
        ImageView image;

        public RewardItemHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(RewardItem rewardItem) {
            // With the context gone, nothing below runs, and the header keeps whatever text and
            // image it showed before.
            if (context.get() == null) {
                return;
            }
            // The ring color comes from the shared theme; its progress is not set here.
            donutProgress.setFinishedStrokeColor(Theme.secondaryColor);
            points.setText(rewardItem.getBalance());

            RequestOptions requestOptions = new RequestOptions()
                    .dontAnimate()
                    .centerCrop()
                    .centerInside()
                    .encodeQuality(50);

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
