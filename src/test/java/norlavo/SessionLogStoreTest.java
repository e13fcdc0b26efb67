/*
 * Tests how user-step logs reach a session's logs.txt. A LoggingController gates each log and
 * counts what was written, a LoggingMonitor counts what the controller let through, and
 * SessionStorage supplies the current session's folder. The storage and the log store share one
 * ordered executor, so resets and writes run in the order they were submitted. A separate test
 * writes a bitmap into the session's screenshots folder and gets back the file size, or null when
 * there is no bitmap.
 */
package norlavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.config.NorlaVoConfigurations;
import app.core3.ActivityProvider;
import app.executor.ExecutorHelper;
import app.monitoring.LoggingMonitor;
import app.monitoring.SRAnalytics;
import app.report.model.ReportItem;
import app.report.model.ScreenshotItem;
import app.storage.FileStorage;

import android.graphics.Bitmap;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionLogStoreTest {

    /**
     * Builds a minimal log item whose JSON is a single "step" key and whose type is USER_STEP,
     * which is the type the monitor counts as a user step.
     */
    private static ReportItem step(String name) {
        return new ReportItem() {
            @Override public JSONObject toJson() throws org.json.JSONException { return new JSONObject().put("step", name); }
            @Override public String getLogType() { return "USER_STEP"; }
        };
    }

    @Test
    public void logsAreAppendedToTheSessionFileWhenAllowed() throws Exception {
        ActivityProvider.register(RuntimeEnvironment.getApplication());
        // The storage and the store below are given the same ordered executor, so a reset queued
        // by the store runs before any later write.
        SessionStorage storage = new SessionStorage(ExecutorHelper.getInstance().orderedExecutor);
        LoggingController controller = new LoggingController(new NorlaVoConfigurations(50f, 15f, 2f, 10, 500));
        LoggingMonitor monitor = new LoggingMonitor();
        SRAnalytics analytics = new SRAnalytics("s1", 0, 0, 0, 0, 0, 0, 0, 0, false, new java.util.LinkedHashSet<>(), false);
        monitor.setAnalytics(analytics);
        // The monitor is attached to analytics before the store is built, so every log the store
        // passes on is counted.
        SessionLogStore store = new SessionLogStore(ExecutorHelper.getInstance().orderedExecutor, storage, controller, monitor);

        // Refused while logging is off; without a session nothing can be written.
        assertFalse(store.storeLog(step("a")));
        // With logging enabled but no session id set, the log still fails, because there is no
        // file to append to.
        controller.setLoggingEnabled(true);
        assertFalse(store.storeLog(step("a")));

        // Setting the session id points writes at session-replay/s1/logs.txt in the cache.
        storage.updateSessionId("s1");
        assertTrue(store.storeLog(step("b")));
        assertTrue(store.storeLog(step("c")));

        File logs = new File(RuntimeEnvironment.getApplication().getCacheDir(), "session-replay/s1/logs.txt");
        String text = new String(Files.readAllBytes(logs.toPath()), StandardCharsets.UTF_8);
        assertEquals("{\"step\":\"b\"}\n{\"step\":\"c\"}\n", text);
        // The size counts what was written: each line {"step":"b"} is 12 characters plus a
        // newline, so 13, and two lines give 26.
        assertEquals(text.length(), controller.getSessionLogSize());
        // Only the two logs that were actually written, b and c, count here.
        assertEquals(2, controller.getCoolDownLogCount());
        // The monitor counts what the controller let through, written or not.
        assertEquals(3, analytics.getUserStepsCount());

        // A reset starts the session's logs file afresh; it runs on the same queue before the next log.
        store.reset();
        // After the reset the file holds only the new line, so the reset truncates the file rather
        // than deleting the session.
        assertTrue(store.storeLog(step("d")));
        assertEquals("{\"step\":\"d\"}\n", new String(Files.readAllBytes(logs.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void screenshotsAreWrittenIntoTheSessionFolder() throws Exception {
        ActivityProvider.register(RuntimeEnvironment.getApplication());
        SessionStorage storage = new SessionStorage(ExecutorHelper.getInstance().orderedExecutor);
        storage.updateSessionId("s2");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The second argument, "shot1", becomes the file name shot1.png in the session's
        // screenshots folder.
        ScreenshotItem shot = new ScreenshotItem(bitmap, "shot1", "Main", "app.Main", false, "portrait", 1L, true);

        // The returned value is the saved file's length in bytes, boxed as a Long.
        Long size = storage.saveScreenshot(shot, new FileStorage());
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "session-replay/s2/screenshots/shot1.png");
        assertEquals(file.length(), (long) size);
        assertTrue(size > 0);
        // With no bitmap nothing is written, and the save returns null instead of a size.
        shot.screenshot = null;
        assertEquals(null, storage.saveScreenshot(shot, new FileStorage()));
    }

    @Test
    public void theReplayQueuesStepStoresTheLog() throws Exception {
        ActivityProvider.register(RuntimeEnvironment.getApplication());
        SessionStorage storage = new SessionStorage(ExecutorHelper.getInstance().orderedExecutor);
        LoggingController controller = new LoggingController(new NorlaVoConfigurations(50f, 15f, 2f, 10, 500));
        controller.setLoggingEnabled(true);
        LoggingMonitor monitor = new LoggingMonitor();
        monitor.setAnalytics(new SRAnalytics("s3", 0, 0, 0, 0, 0, 0, 0, 0, false, new java.util.LinkedHashSet<>(), false));
        SessionLogStore store = new SessionLogStore(ExecutorHelper.getInstance().orderedExecutor, storage, controller, monitor);
        // The session id is set after the store is built, which works because the store looks up
        // the session only when it writes.
        storage.updateSessionId("s3");

        // What the log listener posts to the "SR-ordered-exec" queue for each log.
        new app.tasks.DelayedAction(27, store, step("d"), false).run();
        // The step is expected to have been written by the time run() returns.
        File logs = new File(RuntimeEnvironment.getApplication().getCacheDir(), "session-replay/s3/logs.txt");
        assertEquals("{\"step\":\"d\"}\n", new String(Files.readAllBytes(logs.toPath()), StandardCharsets.UTF_8));
    }
}
