package com.torlarel.app.listItem;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The root view of a reward row (item_reward, item_redeem). */
public class RedeemPointsRewardItem extends LinearLayout {
    public RedeemPointsRewardItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
