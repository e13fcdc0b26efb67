package app.listing;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.paytronix.parkers.R;
import com.torlarel.app.fragment.MultiClickListener;
import com.torlarel.app.listItem.RedeemPointsRewardItem;
import com.torlarel.app.model.RedeemPointsRewardData;

import java.util.ArrayList;

import app.ui.handlers.ClickHandler;

/**
 * One redeem page's rewards as a RecyclerView list (item_reward rows). items is refilled in place
 * by its fragment; each row's redeem button opens the redeem sheet through clickHandler
 * (MultiClickListener kind 23).
 */
public final class RedeemPointsAdapter extends RecyclerView.Adapter<RedeemPointsHolder> {
    public final ClickHandler clickHandler;
    public final ArrayList<Object> items = new ArrayList<>();

    public RedeemPointsAdapter(ClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RedeemPointsHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new RedeemPointsHolder(this, (RedeemPointsRewardItem) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_reward, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RedeemPointsHolder holder, int i) {
        RedeemPointsRewardData data = (RedeemPointsRewardData) this.items.get(i);
        holder.rewardItem.setUpView(data);
        holder.rewardItem.getRedeemButton().setOnClickListener(new MultiClickListener(23, this, data));
    }
}
