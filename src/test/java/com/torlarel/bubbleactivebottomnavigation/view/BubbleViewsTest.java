/*
 * Checks the bubble navigation's drawing pieces. A CircleView starts at zero scale and its grow
 * animator brings alpha to 1. The sizes derive from a 64dp bar at density 1, and ViewDimensions
 * gives the gap between the bar and a laid-out rectangle. A power-2 EaseInterpolator is checked at
 * three points.
 */
package com.torlarel.bubbleactivebottomnavigation.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import easing.EaseInterpolator;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BubbleViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void circleStartsCollapsedAndItsGrowStepEndsOpaque() {
        CircleView circle = new CircleView(context);
        assertEquals(0f, circle.getScaleX(), 0f);
        // Alpha is forced to 0 first, so an alpha of 1 afterwards can only come from the animator.
        circle.setAlpha(0f);
        circle.getGrowAnimator().start();
        // Advances the main looper's clock by 400 ms, so the animator runs to its end without real
        // waiting.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(1f, circle.getAlpha(), 0f);
    }

    @Test
    public void sizesComeFromTheBarHeightAndTheViewsOwnHeight() {
        // 64dp at the default density of 1.
        assertEquals(64f, new CircleView(context).sizeFor(context), 0.01f);
        // TopContainerView's size is a tenth of the 64 used by CircleView.
        assertEquals(6.4f, new TopContainerView(context).sizeFor(context), 0.01f);
        RectangleView rectangle = new RectangleView(context);
        // The expected values match 64 minus the view's height, floored at zero: a height of 24
        // gives 40, and a height of 100 gives 0 instead of -36.
        rectangle.layout(0, 0, 10, 24);
        assertEquals(40f, app.util3.ViewDimensions.offsetInPx(rectangle, context), 0.01f);
        rectangle.layout(0, 0, 10, 100);
        assertEquals(0f, app.util3.ViewDimensions.offsetInPx(rectangle, context), 0f);
    }

    @Test
    public void easeIsSymmetricAndSlowAtBothEnds() {
        // With power 2 the curve is 0.5 × (2t)² up to the midpoint and mirrored after it: 0.25
        // gives 0.5 × 0.25 = 0.125, and 0.75 gives 1 − 0.125 = 0.875.
        EaseInterpolator ease = new EaseInterpolator(2);
        assertEquals(0.125f, ease.getInterpolation(0.25f), 1e-6f);
        assertEquals(0.5f, ease.getInterpolation(0.5f), 1e-6f);
        assertEquals(0.875f, ease.getInterpolation(0.75f), 1e-6f);
    }
}
