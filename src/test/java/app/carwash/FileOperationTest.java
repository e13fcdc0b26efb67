/*
 * Covers three FileOperation uses: kind 1 with a LeaveDialogCallback reads a batch directory's
 * files of one JSON object per line into a single JSONArray; kind 0 with a Config deletes the
 * batch directory and resets the config's counters; and the single-argument form appends a
 * ReportItem's JSON as one line to a session's logs file and returns the number of characters
 * written.
 */
package app.carwash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.clips.files.Entry;
import app.monitoring.CompressionException;
import app.report.model.ReportItem;
import dialog.LeaveDialogCallback;
import norlavo.SessionDirectory;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileOperationTest {
    @Rule
    public TemporaryFolder root = new TemporaryFolder();

    /**
     * A minimal ReportItem whose toJson returns the given object, which may be null.
     */
    private static ReportItem item(JSONObject json) {
        return new ReportItem() {
            @Override
            public JSONObject toJson() {
                return json;
            }

            @Override
            public String getLogType() {
                return "IBG_LOG";
            }
        };
    }

    @Test
    public void batchedLogsAreReadInFileNameOrderAndDeletedWithTheCounters() throws Exception {
        File batched = root.newFolder("batched");
        // 2.txt is written before 1.txt, so it is file-name order, not creation order, that must
        // put n=1 first and n=3 last.
        Files.write(new File(batched, "2.txt").toPath(), "{\"n\":3}\n".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(batched, "1.txt").toPath(), "{\"n\":1}\n{\"n\":2}\n".getBytes(StandardCharsets.UTF_8));
        Entry entry = new Entry(root.getRoot(), "batched");

        JSONArray logs = (JSONArray) new FileOperation(new LeaveDialogCallback(), 1).invoke(entry);
        assertEquals(3, logs.length());
        assertEquals(1, logs.getJSONObject(0).getInt("n"));
        assertEquals(3, logs.getJSONObject(2).getInt("n"));

        // A malformed line ends the read; what was read before it is returned.
        Files.write(new File(batched, "3.txt").toPath(), "oops\n".getBytes(StandardCharsets.UTF_8));
        // Still 3: 3.txt sorts last, so the bad line comes after every valid one.
        assertEquals(3, ((JSONArray) new FileOperation(new LeaveDialogCallback(), 1).invoke(entry)).length());

        // The config starts with trimOldest true, startNewBatch false and seven logs; after kind 0
        // runs, the checks expect trimOldest false, startNewBatch true and a count of 0.
        Config config = new Config();
        config.setTrimOldest(true);
        config.setStartNewBatch(false);
        config.setLogCount(7);
        new FileOperation(config, 0).invoke(entry);
        assertFalse(batched.exists());
        assertTrue(config.getStartNewBatch());
        assertFalse(config.getTrimOldest());
        assertEquals(0, config.getLogCount());
    }

    @Test
    public void logLinesAreAppendedToTheSessionLogs() throws Exception {
        SessionDirectory session = new SessionDirectory(root.getRoot(), "s1");
        JSONObject json = new JSONObject().put("a", 1);
        // The parent directory is made first; the count includes the newline.
        assertEquals(json.toString().length() + 1, new FileOperation(item(json)).invoke(session));
        new FileOperation(item(json)).invoke(session);
        // Two appends give two lines, so each write ends with a newline and keeps what was already
        // there.
        assertEquals(2, Files.readAllLines(session.getLogsFile().toPath()).size());
        // A ReportItem whose JSON is null reports 0 characters written.
        assertEquals(0, new FileOperation(item(null)).invoke(session));

        // A write failure is rethrown under the SR log code.
        File blocker = root.newFile("file");
        try {
            new FileOperation(item(json)).invoke(new SessionDirectory(blocker, "s2"));
            fail();
        } catch (Exception e) {
            assertEquals("551", ((CompressionException) e).getCode());
        }
    }
}
