/*
 * Subscribes an AnalyticsHolder to the shared screenshots analytics bus and checks what it counts.
 * It counts error events per code and OOM events. On a reset event it swaps in a new counters
 * object, and once its subscription is disposed it hears nothing more.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import app.analytics.ScreenshotsAnalyticsEventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsHolderTest {
    @Test
    public void countsEventsFromTheBusUntilReset() {
        AnalyticsHolder holder = new AnalyticsHolder();
        events.Subscription subscription = ScreenshotsAnalyticsEventBus.INSTANCE.subscribe(holder);
        ScreenshotsAnalyticsEventBus.INSTANCE.emit(new ErrorEvent("581", new RuntimeException()));
        // An error event with a null cause still counts, so code "581" reaches two.
        ScreenshotsAnalyticsEventBus.INSTANCE.emit(new ErrorEvent("581", null));
        ScreenshotsAnalyticsEventBus.INSTANCE.emit(OomEvent.INSTANCE);
        EventCounters before = holder.getCounters();
        assertEquals(2, before.getErrorCounts().get("581").get());
        assertEquals(1, before.getOomCount().get());

        ScreenshotsAnalyticsEventBus.INSTANCE.emit(ResetEvent.INSTANCE);
        // The reset installs a different counters object instead of clearing the old one, which is
        // why the earlier object still reports its single OOM below.
        assertNotSame(before, holder.getCounters());
        assertTrue(holder.getCounters().getErrorCounts().isEmpty());
        assertEquals(1, before.getOomCount().get());

        subscription.dispose();
        // With the subscription disposed, this hang event never reaches the holder, so its fresh
        // counters stay at zero.
        ScreenshotsAnalyticsEventBus.INSTANCE.emit(HangEvent.INSTANCE);
        assertEquals(0, holder.getCounters().getHangCount().get());
    }
}
