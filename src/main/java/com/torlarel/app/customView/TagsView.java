package com.torlarel.app.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The row of tags under a redeemed coupon (its timer and use labels). */
public class TagsView extends LinearLayout {
    public TagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
