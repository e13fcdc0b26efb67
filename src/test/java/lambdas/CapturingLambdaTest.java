/*
 * Checks that invoking CapturingLambda with session "a"'s metadata removes that session's row from
 * session_replay_metadata and deletes its directory, including nested contents, under the
 * storage's session directory. Session "b", its row and its directory are left in place. The store
 * runs on an in-memory SQLite table, and the storage runs its file work on the shared ordered
 * executor.
 */
package lambdas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import app.core3.ActivityProvider;
import app.database.Database;
import app.executor.ExecutorHelper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import norlavo.SessionMetadata;
import norlavo.SessionMetadataStore;
import norlavo.SessionStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CapturingLambdaTest {

    @Test
    public void rateLimitedSessionLosesItsMetadataAndDirectory() throws Exception {
        ActivityProvider.register(RuntimeEnvironment.getApplication());
        // A null path makes SQLiteDatabase create an in-memory database, so the table and its two
        // rows exist only for this test.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE session_replay_metadata (suuid TEXT, start_time INTEGER, partial_id INTEGER, status TEXT)");
        db.execSQL("INSERT INTO session_replay_metadata VALUES ('a', 10, 1, 'READY_FOR_SYNC'), ('b', 20, 2, 'READY_FOR_SYNC')");
        SessionMetadataStore store = new SessionMetadataStore(new Database(db));
        SessionStorage storage = new SessionStorage(ExecutorHelper.getInstance().orderedExecutor);
        File limited = new File(storage.getSessionDirectory(), "a");
        File other = new File(storage.getSessionDirectory(), "b");
        // The "a" directory is given a nested screenshots folder, so deleting it means removing a
        // non-empty directory. Because && short-circuits, "b" is created only if the nested mkdirs
        // succeeded.
        assertTrue(new File(limited, "screenshots").mkdirs() && other.mkdirs());

        new CapturingLambda(20, storage, store).invoke(new SessionMetadata("a", 10, 1, "READY_FOR_SYNC"));
        // The directory is deleted on the storage's queue; a later task on it runs after.
        storage.submitOperation(directory -> null).get(1, TimeUnit.MINUTES);

        // Only the rate-limited session's metadata is gone: one row remains, and it is "b".
        assertEquals(1, store.getAllSessions().size());
        assertEquals("b", store.getAllSessions().get(0).uuid);
        assertFalse(limited.exists());
        assertTrue(other.exists());
    }
}
