// Stands in for the donut progress view of the circle-progress view library (not served by Maven Central):
// the fuel card's ring (item_fuel_card's donut_progress, DiscountsFeedAdapter's view type 2), inflated from
// the layout; nothing calls its members yet, so it draws nothing of its own.
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DonutProgress extends View {
    public DonutProgress(Context context) {
        super(context);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
