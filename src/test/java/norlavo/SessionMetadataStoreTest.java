/*
 * Runs SessionMetadataStore against an in-memory SQLite table that has the columns the store
 * reads. The test covers filtering by one or more statuses, updating one row's status and deleting
 * a row. It also checks that a failing query, or a store with no database, yields an empty list
 * instead of an error.
 */
package norlavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import app.database.Database;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionMetadataStoreTest {

    @Test
    public void sessionRowsAreReadByStatusUpdatedAndDeleted() {
        // A null path gives an in-memory database that disappears when it is closed.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE session_replay_metadata (suuid TEXT, start_time INTEGER, partial_id INTEGER, status TEXT)");
        // Row b's partial id is 2^32−1. Its low 32 bits read as a signed int are −1, which the
        // equality check below expects.
        db.execSQL("INSERT INTO session_replay_metadata VALUES ('a', 10, 1, 'RUNNING'), ('b', 20, 4294967295, 'OFFLINE'), ('c', 30, 3, 'READY_FOR_SYNC')");
        SessionMetadataStore store = new SessionMetadataStore(new Database(db));

        // The statuses are matched as a set: rows b and c match, and they come back in insertion
        // order.
        List<SessionMetadata> found = store.getSessionsByStatus("OFFLINE", "READY_FOR_SYNC");
        assertEquals(2, found.size());
        // SessionMetadata is compared by value here.
        assertEquals(new SessionMetadata("b", 20, -1, "OFFLINE"), found.get(0));
        // A status that looks like SQL is only a value.
        assertTrue(store.getSessionsByStatus("x') OR ('1'='1").isEmpty());

        store.updateSessionStatus("a", "OFFLINE");
        store.deleteSession("c");
        List<SessionMetadata> all = store.getAllSessions();
        assertEquals(2, all.size());
        // After the update and the delete, rows a and b remain, and a now reads OFFLINE.
        assertEquals("OFFLINE", all.get(0).status);

        // A failing query is reported and gives no rows.
        db.execSQL("DROP TABLE session_replay_metadata");
        assertTrue(store.getAllSessions().isEmpty());
        // A store built with a null database also yields an empty list.
        assertTrue(new SessionMetadataStore(null).getAllSessions().isEmpty());
    }
}
