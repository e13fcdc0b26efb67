/*
 * Checks how MonitoringDirectory finds session folders under "sr-monitoring" in its parent entry.
 * With a session id, listEntries leaves that session out and sessionEntry returns it. With a null
 * id, sessionEntry is null and every subdirectory is listed. Plain files are never listed.
 */
package app.monitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.clips.files.Entry;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MonitoringDirectoryTest {
    @Rule
    public TemporaryFolder root = new TemporaryFolder();

    /**
     * Sorts the ids because File listing order is not fixed, which lets the test compare against
     * fixed lists.
     */
    private static List<String> ids(List<SessionDirectory> directories) {
        List<String> ids = new ArrayList<>();
        for (SessionDirectory directory : directories) ids.add(directory.getSessionId());
        Collections.sort(ids);
        return ids;
    }

    @Test
    public void listsTheOtherSessionDirectories() throws Exception {
        // Built from the temporary folder's parent and name, so the monitoring folder resolves to
        // root/sr-monitoring.
        Entry parent = new Entry(root.getRoot().getParentFile(), root.getRoot().getName());
        File monitoring = new File(root.getRoot(), "sr-monitoring");
        for (String name : Arrays.asList("a", "b", "current")) assertTrue(new File(monitoring, name).mkdirs());
        // A regular file among the folders; the expected lists show that it is skipped.
        assertTrue(new File(monitoring, "note.txt").createNewFile());

        MonitoringDirectory directory = new MonitoringDirectory(parent, "current");
        assertEquals(Arrays.asList("a", "b"), ids(directory.listEntries()));
        assertEquals("current", directory.sessionEntry().getSessionId());

        MonitoringDirectory noSession = new MonitoringDirectory(parent, null);
        assertNull(noSession.sessionEntry());
        assertEquals(Arrays.asList("a", "b", "current"), ids(noSession.listEntries()));

        // A session's analytics live in an "analytics.txt" file inside its own folder.
        assertEquals(new File(new File(monitoring, "current"), "analytics.txt"),
                new AnalyticsFileResolver().invoke(directory.sessionEntry()));
    }
}
