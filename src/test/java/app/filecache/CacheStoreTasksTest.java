/*
 * Exercises CacheStore's tasks on a real temporary directory of ".txt" files named by timestamp,
 * each holding one JSON object per line. DirectoryTask's mode picks its action: 1 lists file names
 * without the extension, 2 returns the newest file's name and last object as a Pair, and 0 empties
 * the directory but keeps it. JsonReadTask with 1 reads a file's last object, and with 0 deletes
 * the file. Unparsable files, unknown names and a store with no directory read as null or as an
 * empty list.
 */
package app.filecache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.Pair;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.clips.files.Entry;

@RunWith(RobolectricTestRunner.class)
public class CacheStoreTasksTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * setLastModified reports failure by returning false rather than throwing, so the assert makes
     * sure the newest-file ordering rests on these times.
     */
    private static void write(File dir, String name, String text, long modified) throws Exception {
        File file = new File(dir, name);
        Files.writeString(file.toPath(), text);
        assertTrue(file.setLastModified(modified));
    }

    @Test
    public void listsReadsTheNewestDeletesAndClears() throws Exception {
        Entry dir = new Entry(tmp.getRoot(), "early-crashes");
        CacheStore store = new CacheStore(() -> dir);
        // With no files yet, listing gives an empty list and there is no newest file.
        assertEquals(List.of(), new DirectoryTask(store, 1).invoke());
        assertNull(new DirectoryTask(store, 2).invoke());

        write(dir, "100.txt", "{\"a\":1}\n{\"a\":2}\n", 1_000_000L);
        write(dir, "200.txt", "{\"b\":3}\n", 2_000_000L);
        assertEquals(Set.of("100", "200"), new HashSet<>((List<?>) new DirectoryTask(store, 1).invoke()));
        // 200.txt wins at time 2,000,000 over 1,000,000, and its only line gives b = 3.
        Pair<?, ?> newest = (Pair<?, ?>) new DirectoryTask(store, 2).invoke();
        assertEquals("200", newest.getFirst());
        assertEquals(3, ((JSONObject) newest.getSecond()).getInt("b"));
        // A file of several lines reads as its last object.
        assertEquals(2, ((JSONObject) new JsonReadTask(store, "100", 1).invoke()).getInt("a"));

        // Mode 0 deletes the named file.
        new JsonReadTask(store, "100", 0).invoke();
        assertFalse(new File(dir, "100.txt").exists());
        new DirectoryTask(store, 0).invoke();
        assertTrue(dir.isDirectory());
        assertEquals(0, dir.list().length);
    }

    @Test
    public void aBadFileOrNoDirectoryReadsAsNothing() throws Exception {
        Entry dir = new Entry(tmp.getRoot(), "cache");
        CacheStore store = new CacheStore(() -> dir);
        new DirectoryTask(store, 3).invoke();
        write(dir, "300.txt", "not json\n", 3_000_000L);
        // The newest file here is the unparsable 300.txt, so both the read by name and the
        // newest-file lookup give null.
        assertNull(new JsonReadTask(store, "300", 1).invoke());
        assertNull(new DirectoryTask(store, 2).invoke());
        assertNull(new JsonReadTask(store, "missing", 1).invoke());

        // A directory supplier that returns null leaves every task with nothing to read.
        CacheStore none = new CacheStore(() -> null);
        assertEquals(List.of(), new DirectoryTask(none, 1).invoke());
        assertNull(new JsonReadTask(none, "300", 1).invoke());
    }
}
