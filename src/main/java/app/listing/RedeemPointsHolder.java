package app.listing;

import androidx.recyclerview.widget.RecyclerView;

import com.torlarel.app.listItem.RedeemPointsRewardItem;

import tasks.ContentAdapter;

/**
 * The reward item view is both the itemView and rewardItem. Presenter is kept for whoever binds
 * this holder.
 */
public final class RedeemPointsHolder extends RecyclerView.ViewHolder {
    public final ContentAdapter presenter;
    public final RedeemPointsRewardItem rewardItem;

    public RedeemPointsHolder(ContentAdapter contentAdapter, RedeemPointsRewardItem redeemPointsRewardItem) {
        super(redeemPointsRewardItem);
        this.presenter = contentAdapter;
        this.rewardItem = redeemPointsRewardItem;
    }
}
