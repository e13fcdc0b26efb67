package com.torlarel.app.listItem;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.paytronix.parkers.R;
import com.torlarel.app.model.RedeemPointsRewardData;

/** The root view of a reward row (item_reward, item_redeem). */
public class RedeemPointsRewardItem extends LinearLayout {
    public RedeemPointsRewardItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The row's redeem button. */
    public TextView getRedeemButton() {
        return ViewCompat.requireViewById(this, R.id.redeemButton);
    }

    /** Shows a reward bought with points: its button's label, "Redeem" when it has none. */
    public void setUpView(RedeemPointsRewardData reward) {
        String label = reward.getButton();
        getRedeemButton().setText(label == null || label.isEmpty() ? "Redeem" : label);
    }
}
