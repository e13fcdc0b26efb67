/*
 * Feeds the rewards RecyclerView from the cards list, where each CardData item type chooses the
 * row layout. getItemViewType passes the item type through, onCreateViewHolder inflates the
 * matching layout and wraps it in a RewardHolder or TitleHolder, and onBindViewHolder leaves
 * filling the row to the holder's bind. Holders read fuelRewards, levelData and pendingItems back
 * from this adapter, so those fields must be set before the rows that use them are bound.
 */
package app.listing;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.paytronix.parkers.R;
import com.torlarel.app.fragment.RedeemListFragment;
import com.torlarel.app.listItem.CardItem;
import com.torlarel.app.listItem.FuelRewardItem;
import com.torlarel.app.listItem.LevelItem;
import com.torlarel.app.model.CardData;
import com.torlarel.app.model.FuelRewardsData;
import com.torlarel.app.model.LevelData;

import java.util.ArrayList;
import java.util.List;

public final class RewardsAdapter extends RecyclerView.Adapter {
    public final ArrayList cards;
    public FuelRewardsData fuelRewards;
    public final RedeemListFragment host;
    public LevelData levelData;
    public List pendingItems;

    @Override
    public final int getItemCount() {
        return this.cards.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Each entry of cards must be a CardData, or the cast throws.
        int itemType = ((CardData) this.cards.get(position)).getItemType();
        // Passes 0, 100, 101, 102, 105 and 106 through unchanged; any other item type throws
        // IllegalStateException.
        if (itemType == 0) {
            return 0;
        }
        if (itemType != 105) {
            if (itemType != 106) {
                if (itemType != 100) {
                    if (itemType != 101) {
                        if (itemType == 102) {
                            return 102;
                        }
                        throw new IllegalStateException("Unexpected value: " + itemType);
                    }
                    return 101;
                }
                return 100;
            }
            return 106;
        }
        return 105;
    }

    public RewardsAdapter(RedeemListFragment redeemListFragment) {
        this.host = redeemListFragment;
        this.cards = new ArrayList();
    }

    /**
     * Every holder built by onCreateViewHolder extends BindableHolder, so the cast holds for rows
     * this adapter created.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((BindableHolder) viewHolder).bind(i);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        // Maps view types to holders: 100 is a level row (RewardHolder type 2), 101 a fuel row
        // (type 1), 102 the title header, 105 a card (type 0) and 106 the points header (type 3);
        // any other type throws.
        if (i != 100) {
            if (i != 101) {
                if (i != 102) {
                    if (i == 105) {
                        return new RewardHolder(this, (CardItem) from.inflate(R.layout.item_card, viewGroup, false), 0);
                    }
                    if (i == 106) {
                        View inflate = from.inflate(R.layout.item_no_points, viewGroup, false);
                        RewardHolder rewardHolder = new RewardHolder(inflate);
                        // The subject view becomes item and the body view becomes owner, and
                        // RewardHolder type 3 reads both as text views.
                        rewardHolder.item = (TextView) inflate.findViewById(com.instabug.all.R.id.title);
                        rewardHolder.owner = (TextView) inflate.findViewById(R.id.subtitle);
                        return rewardHolder;
                    }
                    throw new IllegalStateException("Unexpected value: ");
                }
                View inflate2 = from.inflate(R.layout.item_header_reward, viewGroup, false);
                TitleHolder titleHolder = new TitleHolder(inflate2);
                titleHolder.titleView = (TextView) inflate2.findViewById(com.instabug.all.R.id.title);
                return titleHolder;
            }
            return new RewardHolder(this, (FuelRewardItem) from.inflate(R.layout.item_fuel_card, viewGroup, false), 1);
        }
        return new RewardHolder(this, (LevelItem) from.inflate(R.layout.item_level, viewGroup, false), 2);
    }
}
