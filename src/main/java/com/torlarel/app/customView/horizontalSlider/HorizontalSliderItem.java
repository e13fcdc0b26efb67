package com.torlarel.app.customView.horizontalSlider;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.paytronix.parkers.R;

/** The horizontal picker: a frame around its RecyclerView, plus the dp helpers its screens use. */
public class HorizontalSliderItem extends FrameLayout {
    public RecyclerView recyclerView;

    public HorizontalSliderItem(Context context) {
        super(context);
    }

    public HorizontalSliderItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        recyclerView = findViewById(R.id.rv_horizontal_picker);
    }

    /** Scrolls the picker to the item at index, the page its pager shows. */
    public void setIndex(int index) {
        recyclerView.smoothScrollToPosition(index);
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /** Padding around a map's fitted bounds, given in dp. */
    public static int sliderPadding(Context context, int dp) {
        return dpToPx(context, dp);
    }
}
