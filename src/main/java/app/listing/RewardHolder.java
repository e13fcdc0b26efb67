/*
 * Binds one row of the rewards list according to a type code set at construction: 0 for a card, 1
 * for a fuel reward, 2 for a level, and 3 for the header built by the one-argument constructor.
 * For types 0 to 2, owner is the RewardsAdapter and item is the inflated view, and bind reads that
 * adapter's cards, pendingItems, fuelRewards or levelData. The header type reuses both fields as
 * text views, so owner is an adapter only for types 0 to 2.
 */
package app.listing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlarel.app.fragment.ActionListener;
import com.torlarel.app.listItem.CardItem;
import com.torlarel.app.listItem.FuelRewardItem;
import com.torlarel.app.listItem.LevelItem;
import com.torlarel.app.model.CardData;
import com.torlarel.app.model.FuelRewardsData;
import com.torlarel.app.model.LevelData;

import app.core2.AppConfig;

public final class RewardHolder extends BindableHolder {
    public final int type;
    public Object owner;
    public View item;

    @Override
    public final void bind(int position) {
        switch (this.type) {
            case 0:
                // pendingItems fill the last rows of cards, so the position is shifted back by the
                // number of rows before them; with 5 cards and 3 pending items, position 2 reads
                // pending item 0.
                RewardsAdapter rewardsAdapter = (RewardsAdapter) this.owner;
                ((CardItem) this.item).setupView((CardData) rewardsAdapter.pendingItems.get(position - (rewardsAdapter.cards.size() - rewardsAdapter.pendingItems.size())));
                return;
            case 1:
                final FuelRewardsData fuelRewardsData = ((RewardsAdapter) this.owner).fuelRewards;
                FuelRewardItem fuelRewardItem = (FuelRewardItem) this.item;
                fuelRewardItem.setUpView(fuelRewardsData);
                fuelRewardItem.getRecentCard().setOnClickListener(new ActionListener(this, 15));
                return;
            case 2:
                LevelData levelData = ((RewardsAdapter) this.owner).levelData;
                LevelItem levelItem = (LevelItem) this.item;
                levelItem.setUpView(levelData);
                levelItem.setOnClickListener(new ActionListener(this, 16));
                return;
            default:
                // Header holder: item holds the subject view, owner the body view.
                String redeemPointHeadSubject = AppConfig.getRewardsSettings().getRedeemPointHeadSubject();
                // A missing or empty setting leaves the layout's own text in place.
                if (redeemPointHeadSubject != null && !redeemPointHeadSubject.isEmpty()) {
                    ((TextView) this.item).setText(redeemPointHeadSubject);
                }
                String redeemPointHeadBody = AppConfig.getRewardsSettings().getRedeemPointHeadBody();
                if (redeemPointHeadBody != null && !redeemPointHeadBody.isEmpty()) {
                    ((TextView) this.owner).setText(redeemPointHeadBody);
                    return;
                }
                return;
        }
    }

    public RewardHolder(RewardsAdapter rewardsAdapter, ViewGroup viewGroup, int i) {
        super(viewGroup);
        this.type = i;
        this.owner = rewardsAdapter;
        this.item = viewGroup;
    }

    /**
     * Callers must set item and owner afterwards, as RewardsAdapter does for view type 106.
     */
    public RewardHolder(View view) {
        super(view);
        this.type = 3;
    }
}
