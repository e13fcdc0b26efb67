/*
 * Tests FrameCallbackDispatcher and FrameSpringCallback together. The dispatcher hands each frame
 * time to its registered Choreographer callbacks. The spring callback adds each counted frame's
 * duration to an ActivityLifecycleState's total time, and adds it to the slow time as well when it
 * is above the threshold. A callback that throws doesn't keep the frame from the later callbacks,
 * and one Runnable goes to the deferral function, which here collects it in a list instead of
 * posting it.
 */
package app.frame;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import app.apm.ApmConfigProvider;
import app.lifecycle.ActivityLifecycleState;

import apm.logging.ApmLogger;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FrameCallbackDispatcherTest {
    /**
     * Every switch is turned on, so nothing is skipped for being disabled.
     */
    private final ApmConfigProvider apm = new ApmConfigProvider() {
        @Override
        public boolean isEnabled() {
            return true;
        }

        @Override
        public boolean isAppFlowsAllowed() {
            return true;
        }

        @Override
        public boolean isScreenLoadingAllowed() {
            return true;
        }
    };
    private final List<Runnable> deferred = new ArrayList<>();
    /**
     * deferred::add stands where deferred work would be scheduled, so the test can count it.
     */
    private final FrameCallbackDispatcher dispatcher =
            new FrameCallbackDispatcher(new Handler(Looper.getMainLooper()), deferred::add, new ApmLogger(apm));
    private final ActivityLifecycleState timer = new ActivityLifecycleState();
    // The time source here reads a frame's duration from its time; 0 is a frame not to count.
    private final FrameSpringCallback frames = new FrameSpringCallback(apm, dispatcher, (last, time) -> time == 0 ? null : time);

    @Test
    public void countsEveryFrameAndOnlyThoseSlowerThanTheThresholdAsSlow() {
        frames.frameTimer = timer;
        frames.threshold = 16f;
        dispatcher.getCallbacks().add(frames);

        // Traced: 10, 16 and 40 are counted, for a total of 66, while 0 maps to null and is
        // skipped; only 40 is above 16, because a frame equal to the threshold isn't slow.
        for (long frame : new long[] {10, 16, 40, 0}) {
            dispatcher.dispatchFrame(frame);
        }
        assertEquals(66, timer.totalTime);
        assertEquals(40, timer.slowTime);
    }

    @Test
    public void aFailingCallbackLeavesTheOthersTheirFrameAndIsRethrownLater() {
        Choreographer.FrameCallback failing = time -> {
            throw new IllegalStateException("frame");
        };
        frames.frameTimer = timer;
        // The failing callback is added first, so the spring callback after it still receives
        // frame 20 and adds it to the total.
        dispatcher.getCallbacks().add(failing);
        dispatcher.getCallbacks().add(frames);

        dispatcher.dispatchFrame(20);
        assertEquals(20, timer.totalTime);
        assertEquals(1, deferred.size());
    }
}
