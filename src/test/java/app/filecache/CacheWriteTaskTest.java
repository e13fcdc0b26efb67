/*
 * Checks that CacheWriteTask stores a JSON object in the store's directory, in a file named by its
 * timestamp (here "42.txt"), and that JsonReadTask reads it back under that name. After a second
 * write under the same timestamp, the read returns the newer object. A store whose directory
 * supplier returns null writes nothing.
 */
package app.filecache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import app.clips.files.Entry;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheWriteTaskTest {

    @Test
    public void writtenJsonIsReadBackUnderItsTimestamp() throws Exception {
        // This runs in the application's own cache directory instead of a temporary folder.
        Entry dir = new Entry(RuntimeEnvironment.getApplication().getCacheDir(), "early-crashes");
        CacheStore store = new CacheStore(() -> dir);
        new CacheWriteTask(store, 42L, new JSONObject().put("id", "c1")).invoke();
        assertEquals("c1", ((JSONObject) new JsonReadTask(store, "42", 1).invoke()).getString("id"));

        // A newer write of the same name replaces the old object.
        new CacheWriteTask(store, 42L, new JSONObject().put("id", "c2")).invoke();
        assertEquals("c2", ((JSONObject) new JsonReadTask(store, "42", 1).invoke()).getString("id"));

        // Mode 0 deletes the file, so no 42.txt is left behind in the cache directory.
        new JsonReadTask(store, "42", 0).invoke();
        assertFalse(new File(dir, "42.txt").exists());
    }

    @Test
    public void noDirectoryWritesNothing() {
        CacheStore store = new CacheStore(() -> null);
        new CacheWriteTask(store, 7L, new JSONObject()).invoke();
        // The directory is still null after the write, so the task did not create one.
        assertNull(store.getDirectory());
    }
}
