/*
 * Turns off the pager's touch handling with one flag: while pagingEnabled is false, both touch
 * methods return false without reaching ViewPager, so no drag begins. addPageChangeListener passes
 * ViewPager's page callbacks on to a ListItemClickHandler.
 */
package com.torlarel.app.customView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import androidx.viewpager.widget.ViewPager;

import pager.ListItemClickHandler;

/** A ViewPager whose swiping can be turned off, so pages change only through its tabs. */
public class LockableViewPager extends ViewPager {
    private boolean pagingEnabled = true;

    public LockableViewPager(Context context) {
        super(context);
    }

    public LockableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    /** Hands the pager's page changes to the listener. */
    public void addPageChangeListener(ListItemClickHandler listener) {
        // Each call registers another wrapper, so passing the same listener twice makes it hear
        // every change twice.
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The pixel offset is dropped, so only the page index and fractional offset pass
                // on.
                listener.onPageScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits: when locked, super is never asked, so the pager never takes a
        // child's touches to start a drag.
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false when locked declines the gesture, so ViewPager's drag code never runs.
        return pagingEnabled && super.onTouchEvent(ev);
    }
}
