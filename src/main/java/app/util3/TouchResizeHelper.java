/*
 * Resizes a view's layout height while a finger drags, then on release fires a callback or
 * animates back. All state sits in static fields, so one drag is tracked at a time; ACTION_DOWN
 * must precede moves, and initialHeight, the reference height, is here only read or reset to -1.
 */
package app.util3;

import resize.ResizeUpdateListener;
import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import app.callbacks.ViewCallbacks;

import java.lang.ref.WeakReference;

/**
 * Touch-drag resize logic for a view's layout height.
 */
public abstract class TouchResizeHelper {

    /**
     * Finger position in view coordinates at ACTION_DOWN, used on release to tell a tap from a
     * drag.
     */
    public static float downX = 0f;
    public static float downY = 0f;
    /**
     * Raw screen Y of the last applied move, the base for each height change.
     */
    public static float lastTouchY = -1f;
    public static int initialHeight = -1;
    /**
     * Set true when the shrink callback fires or a tap is handled; while true, release does
     * nothing more.
     */
    public static boolean isDragging = false;
    public static WeakReference targetRef;

    /**
     * Handles touch events for drag-resize behavior.
     *
     * @param event         the motion event
     * @param isFullSize    whether the view is in its full-size mode
     * @param elementTop    whether the dragged element is the top one
     * @param callback      resize callbacks
     * @param view          the view to resize
     * @param params        the view's layout params
     */
    public static void handleTouch(
            MotionEvent event,
            boolean isFullSize,
            boolean elementTop,
            ViewCallbacks callback,
            View view,
            ViewGroup.LayoutParams params) {

        // Any other action, such as ACTION_CANCEL, changes no state.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                lastTouchY = event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                if (handleActionMove(event, isFullSize, elementTop, callback, view, params)) {
                    return;
                }
                break;

            case MotionEvent.ACTION_UP:
                if (handleActionUp(event, isFullSize, elementTop, callback, view, params)) {
                    return;
                }
                break;
        }

    }

    private static boolean handleActionMove(
            MotionEvent event,
            boolean isFullSize,
            boolean elementTop,
            ViewCallbacks callback,
            View view,
            ViewGroup.LayoutParams params) {

        float newTouchY = event.getRawY();
        if (elementTop) {
            if (lastTouchY < newTouchY) {
                // Moving down shrinks by the same distance; int truncation makes 500 minus 12.7
                // equal 487.
                params.height -= (event.getRawY() - lastTouchY);
                view.setLayoutParams(params);
                lastTouchY = event.getRawY();
            } else if (lastTouchY > event.getRawY() && params.height < initialHeight) {
                params.height += (lastTouchY - event.getRawY());
                view.setLayoutParams(params);
                lastTouchY = event.getRawY();
            }
        } else {
            if (isFullSize) {
                if (lastTouchY < newTouchY) {
                    params.height -= (event.getRawY() - lastTouchY);
                    view.setLayoutParams(params);
                    lastTouchY = event.getRawY();
                } else if (lastTouchY > event.getRawY()) {
                    params.height += (lastTouchY - event.getRawY());
                    view.setLayoutParams(params);
                    lastTouchY = event.getRawY();
                }
            } else {
                if (lastTouchY < newTouchY) {
                    params.height -= (event.getRawY() - lastTouchY);
                    view.setLayoutParams(params);
                    lastTouchY = event.getRawY();
                } else if (lastTouchY > event.getRawY()) {
                    // Here lastTouchY moves even when growth is capped, unlike the top-element
                    // branch.
                    if (params.height < initialHeight) {
                        params.height += (lastTouchY - event.getRawY());
                        view.setLayoutParams(params);
                    }
                    lastTouchY = event.getRawY();
                }
            }
        }
        // Ratio to the reference height: 600 over 1000 gives 0.6, which trips the shrink rule
        // below in the non-full-size case.
        float multiplier = (float) params.height / initialHeight;
        // grown past twice the initial height
        if (isFullSize) {
            if (multiplier > 2f) {
                // Only the lower element fires onClick2 and clears isDragging; the top element
                // returns with no callback.
                if (!elementTop) {
                    callback.onClick2();
                    isDragging = false;
                }
                return true;
            }
        } else { // shrunk below 70% of the initial height
            float smallerMultiplier = 0.7f;
            if (multiplier < smallerMultiplier) {
                isDragging = true;
                callback.onShow();
                initialHeight = -1;
                return true;
            }
        }
        // Below every threshold, isDragging is cleared so release can run its own checks.
        isDragging = false;
        return false;
    }

    private static boolean handleActionUp(
            MotionEvent event,
            boolean isFullSize,
            boolean elementTop,
            ViewCallbacks callback,
            View view,
            ViewGroup.LayoutParams params) {

        float deltaX = Math.abs(downX - event.getX());
        float deltaY = Math.abs(downY - event.getY());
        // clickable is true when the finger moved more than 5 pixels on either axis, so false
        // means a tap.
        boolean clickable = deltaX > 5 || deltaY > 5;
        if (!clickable && isFullSize && !isDragging && !elementTop) { // treated as a tap
            callback.onClick2();
            isDragging = true;
            initialHeight = -1;
            return true;
        }
        if (isDragging) {
            return true;
        }
        if (isFullSize) {
            // Full-size shrink: below 0.7 of the reference, e.g. 650 of 1000, fires onShow;
            // between 0.7 and 1 the view animates back.
            if (initialHeight != params.height && initialHeight > params.height) {
                float multiplier = (float) params.height / (float) initialHeight;
                if (multiplier < 0.7f) {
                    isDragging = true;
                    callback.onShow();
                    initialHeight = -1;
                    return true;
                }
            } else if (initialHeight != params.height && initialHeight < params.height) {
                float multiplier = (float) params.height / initialHeight;
                if (multiplier > 1.4f) {
                    if (!elementTop) {
                        callback.onClick2();
                    }
                    initialHeight = -1;
                    return true;
                }
            } else {
                return true;
            }
        } else if (initialHeight == params.height || initialHeight <= params.height) {
            return true;
        }
        // animate back to the initial height
        zoomAnimation(view, params.height, initialHeight);
        // Reset follows the call because the animation target is read from initialHeight first.
        initialHeight = -1;
        return true;
    }

    private static void zoomAnimation(View view, int from, int to) {
        // Animates integer heights over 300 ms, with each value handed to ResizeUpdateListener for
        // the view.
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(new ResizeUpdateListener(view, 2));
        animator.setDuration(300L);
        animator.start();
    }

}
