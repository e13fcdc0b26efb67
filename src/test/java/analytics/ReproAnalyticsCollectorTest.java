/*
 * Drives ReproAnalyticsCollector with settings the test flips between repro-steps events, and
 * reads error codes from its counter snapshots. A code is counted only when a setting goes from
 * enabled to disabled, and the code depends on the mode. The cta switch counts only while
 * screenshots are on. Snapshots carry the holder's counts only while analytics is on. A reset
 * event drops the collector's codes and makes it treat every setting as enabled again.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import app.background.ConfigProvider;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReproAnalyticsCollectorTest {
    /**
     * Mutable settings read by the collector on each event; every flag starts enabled and the mode
     * starts at 1.
     */
    static class Settings implements ConfigProvider {
        boolean analytics = true, screenshots = true, cta = true, login = true;
        int mode = 1;
        public boolean isAnalyticsEnabled() { return analytics; }
        public boolean isScreenshotsEnabled() { return screenshots; }
        public boolean isCtaEnabled() { return cta; }
        public boolean isLoginEnabled() { return login; }
        public int getReproMode() { return mode; }
    }

    private final AnalyticsHolder holder = new AnalyticsHolder();
    private final Settings settings = new Settings();
    private final ReproAnalyticsCollector collector = new ReproAnalyticsCollector(holder, settings);

    /**
     * Reads one code from a fresh snapshot; a code never recorded has no entry and counts as 0.
     */
    private int count(String code) {
        AtomicInteger value = collector.getCounterSnapshot().getErrorCounts().get(code);
        return value == null ? 0 : value.get();
    }

    @Test
    public void countsOnlySwitchesFromEnabledToDisabled() {
        settings.screenshots = false;
        settings.login = false;
        collector.onEvent(ReproStepsEvent.INSTANCE);
        // The second event sees no new change, so each switched-off setting is still counted once.
        collector.onEvent(ReproStepsEvent.INSTANCE);
        assertEquals(1, count("5881"));
        assertEquals(1, count("5851"));

        settings.mode = 2;
        // Login is turned back on and seen by one event first, so switching it off again is a
        // fresh enabled-to-disabled change, now counted under the mode-2 code.
        settings.login = true;
        collector.onEvent(ReproStepsEvent.INSTANCE);
        settings.login = false;
        collector.onEvent(ReproStepsEvent.INSTANCE);
        assertEquals(1, count("5852"));
    }

    @Test
    public void ctaSwitchIsCountedOnlyWhileScreenshotsAreOn() {
        settings.screenshots = false;
        settings.cta = false;
        collector.onEvent(ReproStepsEvent.INSTANCE);
        settings.screenshots = true;
        // Cta went off while screenshots were off, and turning screenshots back on does not count
        // that earlier switch later.
        collector.onEvent(ReproStepsEvent.INSTANCE);
        assertEquals(0, count("5861"));

        settings.cta = true;
        collector.onEvent(ReproStepsEvent.INSTANCE);
        settings.cta = false;
        // Cta on then off, both seen while screenshots are on, makes one counted switch.
        collector.onEvent(ReproStepsEvent.INSTANCE);
        assertEquals(1, count("5861"));
    }

    @Test
    public void snapshotCopiesHolderCountsOnlyWithAnalyticsOn() {
        holder.onEvent(HangEvent.INSTANCE);
        EventCounters snapshot = collector.getCounterSnapshot();
        // The snapshot is a copy: this second hang raises the holder's count but leaves the
        // snapshot at one.
        holder.onEvent(HangEvent.INSTANCE);
        assertEquals(1, snapshot.getHangCount().get());
        assertNotSame(holder.getCounters(), snapshot);

        settings.analytics = false;
        settings.login = false;
        collector.onEvent(ReproStepsEvent.INSTANCE);
        EventCounters products = collector.getCounterSnapshot();
        // With analytics off, the snapshot leaves out the holder's hang count yet still holds the
        // collector's own switch code.
        assertEquals(0, products.getHangCount().get());
        assertTrue(products.getErrorCounts().containsKey("5851"));
    }

    @Test
    public void resetDropsCountsAndStartsFromEnabled() {
        settings.login = false;
        collector.onEvent(ReproStepsEvent.INSTANCE);
        collector.onEvent(ResetEvent.INSTANCE);
        Map<String, AtomicInteger> counts = collector.getCounterSnapshot().getErrorCounts();
        assertFalse(counts.containsKey("5851"));
        // After the reset the collector takes login as enabled again, so the same login-off state
        // is counted once more.
        collector.onEvent(ReproStepsEvent.INSTANCE);
        assertEquals(1, count("5851"));
    }
}
