/*
 * Counts down to the discount's next event in one-second steps, refreshing CouponDetailsFragment's
 * countdown text on each tick. At the end it dims and disables the button that holds the redeem
 * listener. Both callbacks first check that the fragment is added and its binding exists, because
 * the timer keeps running after onDestroyView until onDestroy cancels it.
 */
package com.torlarel.app.fragment;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torlarel.app.customView.TagsView;

import androidx.camera.core.impl.L_2;

public final class RedeemCountdownTimer extends CountDownTimer {
    public final boolean shortFormat;
    public final CouponDetailsFragment fragment;

    public RedeemCountdownTimer(CouponDetailsFragment fragment, long millisInFuture, boolean shortFormat) {
        super(millisInFuture, 1000L);
        this.fragment = fragment;
        this.shortFormat = shortFormat;
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        CouponDetailsFragment couponDetailsFragment = this.fragment;
        // INVISIBLE keeps the countdown's space in the layout. Alpha 0.5 and disabled leave the
        // frame button dimmed and inactive.
        if (couponDetailsFragment.isAdded() && couponDetailsFragment.binding != null) {
            ((TextView) couponDetailsFragment.binding.trailingView).setVisibility(View.INVISIBLE);
            ((Button) couponDetailsFragment.binding.frame).setAlpha(0.5f);
            ((Button) couponDetailsFragment.binding.frame).setEnabled(false);
        }
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long millisUntilFinished) {
        // shortFormat holds the fragment's lockedOut flag (time state 1), so the same text variant
        // as the initial text is used.
        String formattedTime = TagsView.formatCountdown(this.shortFormat, millisUntilFinished);
        CouponDetailsFragment couponDetailsFragment = this.fragment;
        // The text is formatted on every tick, even after the view is gone, but it is only posted
        // when the view still exists.
        if (couponDetailsFragment.isAdded() && couponDetailsFragment.binding != null) {
            ((TextView) couponDetailsFragment.binding.trailingView).post(new L_2(10, this, formattedTime));
        }
    }
}
