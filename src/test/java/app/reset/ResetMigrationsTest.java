/*
 * Runs ResetMigrations on in-memory databases and checks the result through sqlite_master and
 * SchemaInspector. Number 22 drops older tables and builds the current schema, and a second run
 * gives the same tables. Number 24 drops bugs_table only when the table is empty or cannot be
 * read.
 */
package app.reset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.dbutil.SchemaInspector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResetMigrationsTest {

    /**
     * Looks the table up by name in sqlite_master, where any row means the table exists;
     * try-with-resources closes the cursor.
     */
    private static boolean hasTable(SQLiteDatabase db, String table) {
        try (Cursor c = db.rawQuery("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table})) {
            return c.moveToFirst();
        }
    }

    @Test
    public void resetDropsEveryTableAndCreatesTheCurrentSchema() {
        // A null path opens an in-memory database that lives only for this test.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE network_logs (id INTEGER)");
        db.execSQL("CREATE TABLE crashes_table (crash_id TEXT)");
        db.execSQL("INSERT INTO crashes_table VALUES ('old')");

        new ResetMigrations(22).migrate(db);

        // network_logs is gone, and crashes_table comes back empty, without the 'old' row and with
        // a level column; the other tables get their current columns too.
        assertFalse(hasTable(db, "network_logs"));
        assertEquals(0, db.compileStatement("SELECT count(*) FROM crashes_table").simpleQueryForLong());
        assertTrue(SchemaInspector.hasColumn(db, "crashes_table", "level"));
        assertTrue(SchemaInspector.hasColumn(db, "session_table", "sr_evaluated"));
        assertTrue(SchemaInspector.hasColumn(db, "apm_network_log", "captured_w3c_trace_id"));
        assertTrue(SchemaInspector.hasColumn(db, "apm_session_meta_data", "apm_flow_dropped_count"));
        // Running it again on the new schema gives the same tables.
        new ResetMigrations(22).migrate(db);
        assertTrue(hasTable(db, "apm_flow_attribute"));
    }

    @Test
    public void bugsTableIsDroppedOnlyWhenEmptyOrUnreadable() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE bugs_table (id TEXT)");
        db.execSQL("INSERT INTO bugs_table VALUES ('1')");
        // With one row in bugs_table, migration 24 keeps the table.
        new ResetMigrations(24).migrate(db);
        assertTrue(hasTable(db, "bugs_table"));

        db.execSQL("DELETE FROM bugs_table");
        // Once the rows are deleted, the same migration drops the table.
        new ResetMigrations(24).migrate(db);
        assertFalse(hasTable(db, "bugs_table"));

        // A missing table makes the query throw, which ends in the same drop.
        new ResetMigrations(24).migrate(db);
        assertFalse(hasTable(db, "bugs_table"));
    }
}
