/*
 * Ties a reward row view to the adapter that created it; the view passed in is both the holder's
 * item view and rewardItem, so they are one object.
 */
package app.listing;

import androidx.recyclerview.widget.RecyclerView;

import com.torlarel.app.listItem.RedeemPointsRewardItem;

import app.listing.RedeemPointsAdapter;

public final class RedeemPointsHolder extends RecyclerView.ViewHolder {
    public final RedeemPointsAdapter presenter;
    public final RedeemPointsRewardItem rewardItem;

    public RedeemPointsHolder(RedeemPointsAdapter contentAdapter, RedeemPointsRewardItem redeemPointsRewardItem) {
        super(redeemPointsRewardItem);
        this.presenter = contentAdapter;
        this.rewardItem = redeemPointsRewardItem;
    }
}
