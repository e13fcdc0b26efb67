/*
 * Expands or collapses CouponDetailsFragment's fine print depending on mode. Mode 0 turns the
 * two-line preview into a full, scrollable block with a visible show-less control; any other value
 * returns it to two lines. It edits the fragment's finePrintView field directly, so that field
 * must be set before a click arrives. Both paths animate the change through TransitionManager on
 * the fine-print container.
 */
package com.torlarel.app.fragment;

import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.transition.TransitionManager;

import com.paytronix.parkers.R;
import com.torlarel.app.customView.horizontalSlider.HorizontalSliderItem;

public final class FinePrintClickListener implements View.OnClickListener {
    public final int mode;
    public final CouponDetailsFragment fragment;

    public FinePrintClickListener(CouponDetailsFragment fragment, AppCompatTextView showLessView, ViewGroup finePrintContainer, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.showLessView = showLessView;
        this.finePrintContainer = finePrintContainer;

    }

    public final AppCompatTextView showLessView;
    public final ViewGroup finePrintContainer;

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                CouponDetailsFragment couponDetailsFragment = this.fragment;
                // Expands only from the collapsed state, meaning more than one line and a two-line
                // cap. After expansion maxLines is Integer.MAX_VALUE, so further taps on the text
                // do nothing until it is collapsed.
                if (couponDetailsFragment.finePrintView.getLineCount() > 1 && couponDetailsFragment.finePrintView.getMaxLines() == 2) {
                    couponDetailsFragment.finePrintView.setMaxLines(Integer.MAX_VALUE);
                    couponDetailsFragment.finePrintView.setText(couponDetailsFragment.discount.getFinePrintText());
                    this.showLessView.setVisibility(View.VISIBLE);
                    couponDetailsFragment.finePrintView.setBackgroundResource(R.drawable.bottom_shadow);
                    TextView textView = couponDetailsFragment.finePrintView;
                    // Padding becomes 16 dp on the sides, 0 on top and 60 dp at the bottom.
                    textView.setPadding(
                                HorizontalSliderItem.dpToPx(couponDetailsFragment.getContext(), 16), 0,
                                HorizontalSliderItem.dpToPx(couponDetailsFragment.getContext(), 16), HorizontalSliderItem.dpToPx(couponDetailsFragment.getContext(), 60)
                            );

                    couponDetailsFragment.finePrintView.setMovementMethod(new ScrollingMovementMethod());
                    // Passing null makes the default transition animate the container from its old
                    // layout to the new one.
                    TransitionManager.beginDelayedTransition(this.finePrintContainer, null);
                    break;
                }
                break;
            default:
                CouponDetailsFragment couponDetailsFragment2 = this.fragment;
                // Clearing the movement method stops scrolling, and TextView also clears its
                // clickable flag when this happens. Clickable is set back so taps keep reaching
                // the mode 0 listener.
                couponDetailsFragment2.finePrintView.setMovementMethod(null);
                couponDetailsFragment2.finePrintView.setClickable(true);
                couponDetailsFragment2.finePrintView.setMaxLines(2);
                couponDetailsFragment2.finePrintView.setBackgroundResource(R.drawable.underline_item_background);
                TextView textView2 = couponDetailsFragment2.finePrintView;
                textView2.setPadding(
                        HorizontalSliderItem.dpToPx(couponDetailsFragment2.getContext(), (Integer) 16),
                        0,
                        HorizontalSliderItem.dpToPx(couponDetailsFragment2.getContext(), (Integer) 16),
                        HorizontalSliderItem.dpToPx(couponDetailsFragment2.getContext(), (Integer) 16));
                this.showLessView.setVisibility(View.GONE);
                // As on first display, an EllipsizeRunnable (here mode 1) is posted to run after
                // the view has been updated.
                couponDetailsFragment2.finePrintView.post(new EllipsizeRunnable(couponDetailsFragment2, 1));
                TransitionManager.beginDelayedTransition(this.finePrintContainer, null);
        }
    }
}
