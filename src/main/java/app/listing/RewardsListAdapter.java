/*
 * Builds the rows of the rewards ListView from the row types that ItemListAdapter stores: a
 * loading row, an empty-message row, a level row, a fixed header, and reward rows with a redeem
 * button. getView reads the type through getItemId, reuses the recycled view when it already has
 * the needed class, and binds data from level or from the row's item. The service callback passed
 * to the constructor serves as the request executor for load, and the reload listener is a
 * ReloadAction on this adapter.
 */
package app.listing;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.paytronix.parkers.R;
import com.torlarel.app.fragment.ActionListener;
import com.torlarel.app.fragment.MultiClickListener;
import com.torlarel.app.fragment.RtServiceResultCallback;
import com.torlarel.app.listItem.EmptyItem;
import com.torlarel.app.listItem.LevelItem;
import com.torlarel.app.listItem.LoadingItem;
import com.torlarel.app.listItem.RedeemPointsRewardItem;
import com.torlarel.app.model.LevelData;
import com.torlarel.app.model.RedeemPointsRewardData;

import app.analytics.Analytics;
import app.ui.handlers.ClickHandler;
import app.worker.ReloadAction;

public final class RewardsListAdapter extends ItemListAdapter {
    public final ClickHandler clickHandler;
    public final String emptyMessage;
    public final LayoutInflater inflater;
    public LevelData level;

    public RewardsListAdapter(FragmentActivity activity, ClickHandler clickHandler, RtServiceResultCallback rtServiceResultCallback) {
        super(rtServiceResultCallback);
        this.inflater = LayoutInflater.from(activity);
        this.emptyMessage = "You do not have any rewards yet!";
        this.clickHandler = clickHandler;
        this.reloadListener = new ReloadAction(this, 10);
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        View view2;
        // The id is the row type stored by addItem; -1 is the placeholder that load adds while a
        // request runs.
        int itemId = (int) getItemId(i);
        LayoutInflater layoutInflater = this.inflater;
        if (itemId == -1) {
            LoadingItem loadingItem;
            // A recycled view is reused only when it already has the target class; any other view
            // is replaced by a fresh inflation.
            if (view instanceof LoadingItem) {
                loadingItem = (LoadingItem) view;
            } else {
                loadingItem = (LoadingItem) layoutInflater.inflate(R.layout.item_loading, (ViewGroup) null);
            }
            view2 = loadingItem;
            loadingItem.startLoading();
        } else if (itemId == 1) {
            EmptyItem emptyItem;
            if (view instanceof EmptyItem) {
                emptyItem = (EmptyItem) view;
            } else {
                emptyItem = (EmptyItem) layoutInflater.inflate(R.layout.item_empty, (ViewGroup) null);
            }
            view2 = emptyItem;
            emptyItem.showMessage(this.emptyMessage, "");
        } else if (itemId == 100) {
            Analytics.INSTANCE.broadcastTrace(new Object[0]);
            LevelItem levelItem;
            if (view instanceof LevelItem) {
                levelItem = (LevelItem) view;
            } else {
                levelItem = (LevelItem) layoutInflater.inflate(R.layout.item_level, (ViewGroup) null);
            }
            view2 = levelItem;
            levelItem.setUpView(this.level);
            // This runs on every bind, so a reused view gets a new listener that replaces the one
            // from its previous bind.
            view2.setOnClickListener(new ActionListener(this, 17));
        } else if (itemId == 102) {
            // The header is inflated anew each time instead of reusing the recycled view.
            view2 = layoutInflater.inflate(R.layout.item_header_reward, (ViewGroup) null);
            ((TextView) view2.findViewById(com.instabug.all.R.id.textView5)).setText("Rewards Ready to Redeem");
        } else {
            RedeemPointsRewardItem redeemPointsRewardItem;
            if (view instanceof RedeemPointsRewardItem) {
                redeemPointsRewardItem = (RedeemPointsRewardItem) view;
            } else {
                redeemPointsRewardItem = (RedeemPointsRewardItem) layoutInflater.inflate(R.layout.item_reward, (ViewGroup) null);
            }
            view2 = redeemPointsRewardItem;
            // Any type other than -1, 1, 100 or 102 is treated as a reward, so its item must be a
            // RedeemPointsRewardData.
            final RedeemPointsRewardData redeemPointsRewardData = (RedeemPointsRewardData) getItem(i);
            redeemPointsRewardItem.setUpView(redeemPointsRewardData);
            redeemPointsRewardItem.getRedeemButton().setOnClickListener(new MultiClickListener(23, this, redeemPointsRewardData));
        }
        // The last row gets bottom padding equal to its top padding and every other row gets none;
        // with a top padding of 16, the last row ends with 16 below it and the others with 0. Both
        // branches set the padding, so a recycled view never keeps a stale bottom value.
        if (i == getCount() - 1) {
            view2.setPadding(view2.getPaddingLeft(), view2.getPaddingTop(), view2.getPaddingRight(), view2.getPaddingTop());
            return view2;
        }
        view2.setPadding(view2.getPaddingLeft(), view2.getPaddingTop(), view2.getPaddingRight(), 0);
        return view2;
    }
}
