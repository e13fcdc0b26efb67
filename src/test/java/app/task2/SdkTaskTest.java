/*
 * Exercises SdkTask in two roles. Built from a ContinueAction, a step status and a view name, it
 * logs a user step through an EventLogger into logged. Built from a spans handler, a FileIdFilter
 * and a MonitoringStore, it reads the analytics file of each chosen session. The step helper runs
 * one call and returns the first logged item, or null when nothing was logged.
 */
package app.task2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.clips.files.Entry;
import app.clips.files.FileIdFilter;
import app.core3.FeatureState;
import app.events.EventBuilder;
import app.executor.OrderedExecutor;
import app.monitoring.MonitoringDirectory;
import app.monitoring.MonitoringStore;
import app.monitoring.ScreenshotLoader;
import app.report.model.ReportItem;
import app.screens.ContinueAction;
import feedback.EventLogger;
import flags.FeatureFlags;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkTaskTest {
    @Rule
    public TemporaryFolder root = new TemporaryFolder();

    private final List<ReportItem> logged = new ArrayList<>();

    /**
     * Clearing logged first keeps each step's result apart; the cast assumes the logger only ever
     * receives EventBuilder items.
     */
    private EventBuilder step(String status, String name) throws Exception {
        logged.clear();
        new SdkTask(new ContinueAction(new EventLogger(logged::add), 0), status, name, 2).call();
        return logged.isEmpty() ? null : (EventBuilder) logged.get(0);
    }

    @Test
    public void logsLifecycleStepsWithReadableMessages() throws Exception {
        EventBuilder resumed = step("ACTIVITY_RESUMED", "MainActivity");
        assertEquals("ACTIVITY_RESUMED", resumed.eventType);
        assertEquals("MainActivity was resumed.", resumed.message);
        assertEquals("MainActivity", resumed.data.getView());
        assertTrue(resumed.timestamp > 0);
        // OPEN_DIALOG names the same view twice, once as the container and once as the dialog.
        assertEquals("In container Prompt: dialog Prompt was displayed.", step("OPEN_DIALOG", "Prompt").message);
        // An unknown status still logs an event, but its message is the empty string.
        assertEquals("", step("UNKNOWN", "Main").message);
    }

    @Test
    public void logsNothingWhileUserStepsAreOff() throws Exception {
        // FeatureFlags state is global, so the finally block restores ENABLED to keep later tests
        // logging.
        FeatureFlags.setState("TRACK_USER_STEPS", FeatureState.DISABLED);
        try {
            assertNull(step("ACTIVITY_STARTED", "MainActivity"));
        } finally {
            FeatureFlags.setState("TRACK_USER_STEPS", FeatureState.ENABLED);
        }
    }

    @Test
    public void readsTheSpansOfTheChosenSessions() throws Exception {
        MonitoringStore store = new MonitoringStore(new OrderedExecutor((ThreadPoolExecutor) Executors.newFixedThreadPool(1)), new ScreenshotLoader());
        FileIdFilter ids = new FileIdFilter(Arrays.asList("s1", "s2"));
        // Before a directory is set, the store yields an empty list even though two ids are asked
        // for.
        assertEquals(0, ((List<?>) new SdkTask(null, ids, store, 1).call()).size());

        // Sessions live as subdirectories of sr-monitoring under the temporary root; s3 is outside
        // the filter and must not be read.
        store.setDirectory(new MonitoringDirectory(new Entry(null, root.getRoot().getPath()), "current"));
        File s1 = new File(root.getRoot(), "sr-monitoring/s1");
        s1.mkdirs();
        new File(root.getRoot(), "sr-monitoring/s2").mkdirs();
        new File(root.getRoot(), "sr-monitoring/s3").mkdirs();
        Files.write(new File(s1, "analytics.txt").toPath(), "spans".getBytes());
        // The handler prefixes each file's text with its session directory name, so the result
        // shows which session it came from.
        spans.SpansHandler handler = file -> file.getParentFile().getName() + ":" + kotlin.io.FilesKt.readText(file, kotlin.text.Charsets.UTF_8);

        List<?> read = (List<?>) new SdkTask(handler, ids, store, 1).call();
        assertEquals(2, read.size());
        assertTrue(read.contains("s1:spans"));
        // s2 has no analytics.txt, so its entry is null rather than dropped; with s3 filtered out,
        // the list holds exactly two entries.
        assertTrue(read.contains(null));
    }
}
