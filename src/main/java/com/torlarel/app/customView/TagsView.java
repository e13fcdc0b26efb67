package com.torlarel.app.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** The row of tags under a redeemed coupon (its timer and use labels). */
public class TagsView extends LinearLayout {
    public TagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A coupon's countdown: until it can be used when locked out, else until it expires. */
    public static String formatCountdown(boolean lockedOut, long millis) {
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);
        long days = seconds / 86400;
        String time = String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600 % 24, seconds / 60 % 60, seconds % 60);
        return (lockedOut ? "Available in " : "Expires in ") + (days > 0 ? days + "d " : "") + time;
    }
}
