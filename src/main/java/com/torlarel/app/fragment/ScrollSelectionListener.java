/*
 * Ties a layout's selected state to whether a scroll view sits below its top.
 */
package com.torlarel.app.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Marks the layout as selected while the scroll view can still scroll up.
 */
public final class ScrollSelectionListener implements View.OnScrollChangeListener {

    /**
     * Both branches of onScrollChange run the same check, so mode does not change the outcome.
     */
    public final int mode;
    public final LinearLayout layout;
    public final ScrollView scrollView;

    public ScrollSelectionListener(LinearLayout layout, ScrollView scrollView, int mode) {
        this.mode = mode;
        this.layout = layout;
        this.scrollView = scrollView;
    }

    @Override
    public final void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // canScrollVertically(-1) is false at the very top. Scrolling down even one pixel selects
        // the layout, and returning to the top clears the selection.
        switch (mode) {
            case 0:
                boolean z = this.scrollView.canScrollVertically(-1);
                this.layout.setSelected(z);
                break;
            default:
                boolean z2 = this.scrollView.canScrollVertically(-1);
                this.layout.setSelected(z2);
                break;
        }
    }
}
