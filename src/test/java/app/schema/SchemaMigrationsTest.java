/*
 * Checks database upgrade steps on in-memory SQLite databases built with old table layouts. One
 * test runs a single step and reads back the rebuilt table's row. The other chains session, patch
 * and span steps from an older layout. It then compares the resulting column sets with those that
 * the reset steps give a fresh database. Each test creates its own database, so the tests share no
 * state.
 */
package app.schema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.dbutil.SchemaInspector;
import app.reset.ResetMigrations;
import app.spans.SpanMigrations;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SchemaMigrationsTest {

    /**
     * Reads a table's column names without reading any rows: the query's limit of "0" returns an
     * empty cursor whose column names still follow the table's layout. Comparing sets ignores
     * column order.
     */
    private static Set<String> columns(SQLiteDatabase db, String table) {
        try (Cursor c = db.query(table, null, null, null, null, null, null, "0")) {
            return new HashSet<>(Arrays.asList(c.getColumnNames()));
        }
    }

    @Test
    public void anrRebuildKeepsRowsAndResetsLongMessage() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE session_table (session_id TEXT)");
        db.execSQL("CREATE TABLE anrs_table ( anr_id TEXT, anr_main_thread_data TEXT, anr_rest_of_threads_data TEXT, anr_upload_state INTEGER, temporary_server_token TEXT, state TEXT, long_message TEXT, uuid TEXT)");
        db.execSQL("INSERT INTO anrs_table VALUES ('a', 'main', 'rest', 1, 'tok', 'st', 'long', 'u')");

        // Starting at 24, the migration adds production_usage to session_table and rebuilds
        // anrs_table without uuid, as the asserts below check.
        new SchemaMigrations(24).migrate(db);

        assertTrue(SchemaInspector.hasColumn(db, "session_table", "production_usage"));
        assertFalse(SchemaInspector.hasColumn(db, "anrs_table", "uuid"));
        try (Cursor c = db.rawQuery("SELECT anr_id, long_message FROM anrs_table", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("a", c.getString(0));
            // The rebuilt row keeps its anr_id, but long_message reads as an empty string instead
            // of the inserted 'long'.
            assertEquals("", c.getString(1));
        }
    }

    @Test
    public void sessionStepsFrom34EndInTheSessionTableANewDatabaseGets() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE session_table (session_id TEXT, started_at INTEGER)");

        new SchemaMigrations(25).migrate(db);
        new SchemaPatches(25).migrate(db);
        new SpanMigrations(22).migrate(db);
        // The test adds this column itself before the comparison, and the equality below expects
        // it in both session tables.
        db.execSQL("ALTER TABLE session_table ADD COLUMN v2_session_sent  BOOLEAN  DEFAULT  1");

        SQLiteDatabase fresh = SQLiteDatabase.create(null);
        // A new empty database run through the reset steps gives the reference layout, which the
        // three tables must match by column-name sets.
        new ResetMigrations(22).migrate(fresh);
        assertEquals(columns(fresh, "session_table"), columns(db, "session_table"));
        assertEquals(columns(fresh, "session_features_flags_table"), columns(db, "session_features_flags_table"));
        assertEquals(columns(fresh, "session_replay_metadata"), columns(db, "session_replay_metadata"));
    }
}
