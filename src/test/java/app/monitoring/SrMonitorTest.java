/*
 * Drives SrMonitor through startup, capture errors, stopping, feature disabling and SrMonitorTask
 * runs. It checks the "sr-monitoring" folder on disk, the store's session directory and the
 * logging monitor's analytics. monitor() builds each SrMonitor with a ScreenshotLoader rooted in a
 * temporary folder, a Configurations proxy and a supplier of the running session id. Monitor and
 * store work is queued under "sr-monitor-exec" and "sr-monitoring-store-exec", so asynchronous
 * steps are followed by drain() before anything is asserted.
 */
package app.monitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import analytics.ErrorEvent;
import app.analytics.ScreenshotsAnalyticsEventBus;
import app.clips.files.Entry;
import app.executor.OrderedExecutor;
import configurations.Configurations;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SrMonitorTest {
    @Rule
    public TemporaryFolder root = new TemporaryFolder();

    /**
     * JUnit 4 makes a new test instance per test method, so each test gets its own four-thread
     * pool, shared by its monitor and store.
     */
    private final OrderedExecutor executor =
            new OrderedExecutor(new ThreadPoolExecutor(4, 4, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>()));
    private MonitoringStore store;
    private File monitoring;

    /**
     * Draining before returning means the work started by construction is done, such as creating
     * the running session's folder that the first test checks at once.
     */
    private SrMonitor monitor(boolean enabled, String runningSession) throws Exception {
        ScreenshotLoader loader = new ScreenshotLoader();
        loader.setFilePath(root.getRoot().getPath());
        monitoring = new File(root.getRoot(), "sr-monitoring");
        store = new MonitoringStore(executor, loader);
        SrMonitor monitor = new SrMonitor(executor, new LoggingMonitor(), store, loader,
                ScreenshotsAnalyticsEventBus.INSTANCE, configs(enabled), () -> runningSession);
        drain();
        return monitor;
    }

    /**
     * The monitor's key is awaited first and the store's key second, so store work queued while
     * monitor tasks run is also waited for.
     */
    private void drain() throws Exception {
        executor.submitOrdered("sr-monitor-exec", () -> true).get(1, TimeUnit.MINUTES);
        executor.submitOrdered("sr-monitoring-store-exec", () -> true).get(1, TimeUnit.MINUTES);
    }

    @Test
    public void monitorsTheRunningSessionUntilStopped() throws Exception {
        // Enabled with "s1" already running, construction alone creates the s1 folder, points the
        // store at s1 and starts s1's analytics.
        SrMonitor monitor = monitor(true, "s1");
        assertTrue(new File(monitoring, "s1").isDirectory());
        assertEquals("s1", store.getDirectory().getSessionId());
        SRAnalytics analytics = monitor.getLoggingMonitor().getAnalytics();
        assertEquals("s1", analytics.getSessionId());

        // Capture errors reach the session's analytics through the event bus.
        ScreenshotsAnalyticsEventBus.INSTANCE.emit(new ErrorEvent("1", new IllegalStateException("boom")));
        drain();
        assertEquals(1, analytics.getErrors().size());

        // These effects are asserted without draining, so stopSession must have completed them by
        // the time it returns.
        monitor.stopSession();
        assertFalse(monitoring.exists());
        assertNull(monitor.getLoggingMonitor().getAnalytics());
        assertNull(store.getDirectory().getSessionId());
    }

    @Test
    public void disabledMonitorKeepsTheSessionIdOnly() throws Exception {
        // Disabled: the session id is still tracked through onSessionStarted, but no folder or
        // analytics are created.
        SrMonitor monitor = monitor(false, "s1");
        assertEquals("s1", monitor.getSessionId());
        monitor.onSessionStarted("s2");
        drain();
        assertEquals("s2", monitor.getSessionId());
        assertFalse(monitoring.exists());
        assertNull(monitor.getLoggingMonitor().getAnalytics());
    }

    @Test
    public void startedSessionIsMonitoredUntilTheFeatureIsDisabled() throws Exception {
        // No session is running at construction, so monitoring starts only with onSessionStarted.
        SrMonitor monitor = monitor(true, null);
        monitor.onSessionStarted("s1");
        drain();
        assertTrue(new File(monitoring, "s1").isDirectory());
        // The error shows up in the analytics without a drain.
        monitor.reportError(new CompressionException("571", "failed", null));
        assertEquals(1, monitor.getLoggingMonitor().getAnalytics().getErrors().size());

        // Disabling the feature clears the session id and deletes the whole monitoring folder.
        monitor.onFeatureDisabled();
        drain();
        assertNull(monitor.getSessionId());
        assertFalse(monitoring.exists());
    }

    @Test
    public void tasksEndCleanseAndDisable() throws Exception {
        SrMonitor monitor = monitor(true, "s1");
        // Adds a leftover session folder next to s1 for the cleanse to remove.
        assertTrue(new File(monitoring, "old").mkdirs());

        // Cleansing drops the other sessions' data and keeps the current one.
        new SrMonitorTask(monitor, 1).run();
        drain();
        // After the cleanse, only the current session's folder is left.
        assertEquals(Arrays.asList("s1"), Arrays.asList(monitoring.list()));

        // A session end detaches the monitor and the store but leaves the data on disk.
        new SrMonitorTask(monitor, 0).run();
        drain();
        assertNull(monitor.getSessionId());
        assertNull(store.getDirectory().getSessionId());
        assertNull(monitor.getLoggingMonitor().getAnalytics());
        assertTrue(new File(monitoring, "s1").isDirectory());

        // A configuration change records the sampling in the new session's analytics.
        monitor.startSession("s2");
        monitor.onConfigurationsChanged(new SrConfig(configs(true), true));
        drain();
        assertTrue(monitor.getLoggingMonitor().getAnalytics().isSDKSampled());

        // Once SR is disabled, monitoring stops and its data is deleted.
        new SrMonitorTask(monitor, 2).run();
        // Unlike the other task runs, this is checked without a drain.
        assertNull(monitor.getSessionId());
        assertFalse(monitoring.exists());
    }

    /**
     * The proxy answers every method with the given Boolean, so every method called on it must
     * return boolean; any other return type would fail the cast.
     */
    private static Configurations configs(boolean value) {
        return (Configurations) Proxy.newProxyInstance(
                SrMonitorTest.class.getClassLoader(), new Class<?>[] {Configurations.class}, (p, m, a) -> value);
    }

    @Test
    public void irrelevantDirectoriesAreTheOtherSessions() throws Exception {
        // The folders go under root/sr-monitoring, where a MonitoringDirectory built on the root
        // entry looks for them.
        for (String name : Arrays.asList("a", "b", "c")) assertTrue(new File(root.getRoot(), "sr-monitoring/" + name).mkdirs());
        MonitoringDirectory directory = new MonitoringDirectory(new Entry(null, root.getRoot().getPath()), "c");
        // The current session is never listed, so only b is irrelevant to the sessions [a].
        List<SessionDirectory> irrelevant =
                new IrrelevantDirectoriesFilter(new ArrayList<>(Arrays.asList("a"))).invoke(directory);
        // listEntries yields a and b, and a is named in the given list, so only b is returned.
        assertEquals(1, irrelevant.size());
        assertEquals("b", irrelevant.get(0).getSessionId());
    }
}
