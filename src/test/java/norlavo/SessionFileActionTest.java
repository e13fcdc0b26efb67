/*
 * Runs three folder actions, create, find by id and delete, against a session folder under the
 * cache's "session-replay" root. The create action is handed the session folder itself. The find
 * and delete actions are handed the root and look up the session by id.
 */
package norlavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.clips.files.Entry;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionFileActionTest {

    @Test
    public void sessionDirectoriesAreCreatedFoundAndDeleted() {
        File root = new File(RuntimeEnvironment.getApplication().getCacheDir(), "session-replay");
        // Entry is used as a File here, since it is passed to the File constructor and checked
        // with exists().
        Entry sessionDir = new Entry(root, "s1");

        // The create action adds a ".txt" suffix to the given name, so "batch" becomes batch.txt
        // inside the session folder.
        new SessionFileAction("batch", SessionFileAction.TYPE_CREATE_FILE).invoke(sessionDir);
        assertTrue(new File(sessionDir, "batch.txt").isFile());

        // A match is returned as a SessionDirectory wrapping the found folder, so the result must
        // be cast.
        SessionDirectory found = (SessionDirectory) new SessionFileAction("s1", SessionFileAction.TYPE_FIND_BY_ID).invoke(root);
        assertEquals(sessionDir, found.getDirectory());
        // An id with no folder under the root gives null rather than an empty directory.
        assertNull(new SessionFileAction("s2", SessionFileAction.TYPE_FIND_BY_ID).invoke(root));

        new SessionFileAction("s1", SessionFileAction.TYPE_DELETE).invoke(root);
        assertFalse(sessionDir.exists());
        // Deleting a missing session is a no-op.
        new SessionFileAction("s1", SessionFileAction.TYPE_DELETE).invoke(root);
    }
}
