/*
 * Exercises LogStore over a temporary folder, with the directory layout for launch "launch2"
 * attached. It checks that the store reads the current launch's log files as JSON objects, that
 * clearDirectory removes other launches' folders, and that DataStoreAction kind 1 shuts the store
 * down. Operations run on a one-thread pool through an OrderedExecutor. The config field is handed
 * to the store, so a test can set flags on it and read back what the store changed.
 */
package app.carwash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.clips.files.Entry;
import app.clips.files.LogProcessor;
import app.executor.OrderedExecutor;
import dialog.LeaveDialogCallback;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogStoreTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Config config = new Config();

    private LogStore store() {
        // One worker with an unbounded queue runs the submitted operations one at a time, in the
        // order they were submitted.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        LogStore store = new LogStore(new OrderedExecutor(pool), config, 0);
        // logs() builds the ibg-logs path for this layout, so the tests can look at the folders
        // the store makes and deletes.
        store.setOperations(new OldHubDirectories(new Entry(tmp.getRoot(), "instabug"), "launch2"));
        return store;
    }

    private File logs(String launch) {
        return new File(tmp.getRoot(), "instabug/data-hub/" + launch + "/ibg-logs");
    }

    @Test
    public void readsTheLaunchLogsAndClearsOlderLaunches() throws Exception {
        LogStore store = store();
        // processLogs is called first so that the launch2 log folder exists before a file is
        // written into it.
        store.processLogs();
        assertTrue(logs("launch2").isDirectory());
        Files.write(new File(logs("launch2"), "1").toPath(),
                "{\"a\":1}\n{\"a\":2}\n".getBytes(StandardCharsets.UTF_8));
        // A second launch's folder is made so that clearDirectory can be seen to remove it while
        // keeping the current launch's folder.
        logs("launch1").mkdirs();

        // The read goes through submitForResult so it runs on the store's worker, and the wait is
        // capped at one minute. The file's two lines become two objects, the second with a = 2.
        JSONArray read = (JSONArray) store.submitForResult(
                () -> store.executeOperation(new LeaveDialogCallback(), new LogProcessor(0))).get(1, TimeUnit.MINUTES);
        assertEquals(2, read.length());
        assertEquals(2, read.getJSONObject(1).getInt("a"));

        store.clearDirectory();
        assertFalse(logs("launch1").exists());
        assertTrue(logs("launch2").exists());
    }

    @Test
    public void shutdownDeletesTheBatchAndDetachesTheDirectory() {
        LogStore store = store();
        logs("launch2").mkdirs();
        // Both flags are set to the opposite of the values the shutdown should leave: trimOldest
        // false and startNewBatch true.
        config.setTrimOldest(true);
        config.setStartNewBatch(false);

        assertTrue(new DataStoreAction(store, 1).invoke());
        assertFalse(logs("launch2").exists());
        assertFalse(config.getTrimOldest());
        assertTrue(config.getStartNewBatch());
        // Once the operations are detached, executeOperation returns null instead of reading logs.
        assertNull(store.getOperations());
        assertNull(store.executeOperation(new LeaveDialogCallback(), new LogProcessor(0)));
    }
}
