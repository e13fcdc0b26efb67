/*
 * Choreographer frame callback that turns each frame time into a duration through timeSource and
 * adds it to the totals of the attached ActivityLifecycleState. Every duration it gets goes into
 * totalTime, and only durations above threshold also go into slowTime.
 */
package app.frame;

import app.common.ListItemClickListener;

import app.lifecycle.ActivityLifecycleState;

import app.apm.ApmConfigProvider;

import android.view.Choreographer;

public final class FrameSpringCallback implements Choreographer.FrameCallback {
    public final ApmConfigProvider target;
    public final FrameCallbackDispatcher config;
    public final ListItemClickListener timeSource;
    public boolean running;
    public ActivityLifecycleState frameTimer;
    public float threshold;
    public float currentValue;

    public FrameSpringCallback(ApmConfigProvider apmConfigProvider, FrameCallbackDispatcher frameCallbackDispatcher, ListItemClickListener listItemClickListener) {
        this.target = apmConfigProvider;
        this.config = frameCallbackDispatcher;
        this.timeSource = listItemClickListener;
        // Both start at Float.MAX_VALUE, so no long duration exceeds threshold, and slowTime stays
        // unchanged until a smaller threshold is set.
        this.threshold = Float.MAX_VALUE;
        this.currentValue = Float.MAX_VALUE;
    }

    @Override
    public final void doFrame(long j) {
        // currentValue and the frame time in nanoseconds go to timeSource; a null result skips the
        // frame entirely.
        Number number = this.timeSource.evaluate(this.currentValue, j);
        if (number != null) {
            long delta = number.longValue();
            ActivityLifecycleState activityLifecycleState = this.frameTimer;
            // With no frameTimer attached, the delta is computed but not recorded. Example: with
            // threshold 16 and delta 20, 20 is added to both totals.
            if (activityLifecycleState != null) {
                activityLifecycleState.totalTime += delta;
            }
            ActivityLifecycleState activityLifecycleState2 = this.frameTimer;
            if (activityLifecycleState2 != null) {
                // Only frames slower than the threshold count towards the slow time
                if (!(delta > this.threshold)) {
                    activityLifecycleState2 = null;
                }
                if (activityLifecycleState2 != null) {
                    activityLifecycleState2.slowTime += delta;
                }
            }
        }
    }
}
