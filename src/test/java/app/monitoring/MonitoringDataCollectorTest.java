/*
 * Checks that MonitoringDataCollector turns each listed session's stored analytics file into a
 * payload and deletes the directories of dropped sessions. The test builds a MonitoringStore on an
 * ordered executor, points it at a MonitoringDirectory in a temporary folder, and writes one valid
 * analytics JSON and one unreadable file. It then collects and drops sessions. Deletion runs on
 * the store's executor key, so the test waits on that key before it checks the disk.
 */
package app.monitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.clips.files.Entry;
import app.executor.OrderedExecutor;
import crash.CrashCallbacks;
import payload.SessionPayload;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MonitoringDataCollectorTest {
    @Rule
    public TemporaryFolder root = new TemporaryFolder();

    @Test
    public void collectsStoredAnalyticsAndDropsSessions() throws Exception {
        // Two fixed threads and an unbounded queue back the OrderedExecutor that the store submits
        // to.
        OrderedExecutor executor =
                new OrderedExecutor(new ThreadPoolExecutor(2, 2, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>()));
        MonitoringStore store = new MonitoringStore(executor, new ScreenshotLoader());
        // The MonitoringDirectory is also a File, so the session folders below are created inside
        // it; "current" is the running session's id.
        MonitoringDirectory directory = new MonitoringDirectory(new Entry(null, root.getRoot().getPath()), "current");
        store.setDirectory(directory);
        // mkdirs must return true, so each of the four session folders has to be new.
        for (String id : Arrays.asList("a", "b", "c", "current")) assertTrue(new File(directory, id).mkdirs());
        // The 3 passed sixth is the value the collected payload later reports as
        // screenshots_count.
        SRAnalytics stored = new SRAnalytics("a", 0, 0, 0, 0, 3, 0, 0, 0, false, new java.util.HashSet<>(), true);
        Files.write(new File(directory, "a/analytics.txt").toPath(),
                stored.toJson().toString().getBytes(StandardCharsets.UTF_8));
        // Session b gets text that is not JSON, and c gets no analytics file at all.
        Files.write(new File(directory, "b/analytics.txt").toPath(), "oops".getBytes(StandardCharsets.UTF_8));

        MonitoringDataCollector collector = new MonitoringDataCollector(store, new CrashCallbacks(0));
        // No batch exists for "a" before any collection has run.
        assertNull(collector.batchFor("a"));
        // b's unreadable analytics and c's missing ones are left out.
        Map<String, SessionPayload> data = collector.collectSessionData(new ArrayList<>(Arrays.asList("a", "b", "c")));
        assertEquals(Collections.singleton("a"), data.keySet());
        // Each payload is keyed "sra", and its data is the stored analytics as a JSONObject.
        assertEquals("sra", data.get("a").getKey());
        assertEquals(3, ((JSONObject) data.get("a").getData()).getLong("screenshots_count"));

        // Only a and b are dropped, so c (and current) must survive.
        collector.dropSessionData(Arrays.asList("a", "b"));
        // Submitting a no-op under the store's key and waiting on it lets the drops queued under
        // that key finish before the disk is checked.
        executor.submitOrdered("sr-monitoring-store-exec", () -> true).get(1, TimeUnit.MINUTES);
        assertFalse(new File(directory, "a").exists());
        assertFalse(new File(directory, "b").exists());
        assertTrue(new File(directory, "c").exists());
    }
}
