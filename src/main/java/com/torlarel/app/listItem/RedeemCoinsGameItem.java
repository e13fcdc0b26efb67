package com.torlarel.app.listItem;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The root view of a game's redeem-coins row, held by RedeemCoinsViewHolder. */
public class RedeemCoinsGameItem extends LinearLayout {
    public RedeemCoinsGameItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
