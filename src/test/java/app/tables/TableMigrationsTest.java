/*
 * Checks that running TableMigrations from version 24 over an older two-column crash table
 * rebuilds it empty. It also checks that the rebuild leaves the anrs, crashes and ndk crash tables
 * without the columns that later migration steps add.
 */
package app.tables;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TableMigrationsTest {

    @Test
    public void rebuildFrom29DropsRowsAndLeavesLaterColumnsToTheirSteps() {
        // An in-memory database; the crashes table is seeded with one row so that an empty result
        // after migrate shows the table was rebuilt, not altered in place.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE crashes_table ( crash_id TEXT, state TEXT )");
        db.execSQL("INSERT INTO crashes_table VALUES ('c1', 'ready')");

        new TableMigrations(24).migrate(db);

        // A count of zero means the seeded row 'c1' did not survive the migration.
        assertEquals(0, db.compileStatement("SELECT count(*) FROM crashes_table").simpleQueryForLong());
        // The step-37 and step-48 adds then run without a duplicate column
        for (String table : new String[]{"anrs_table", "crashes_table", "ndk_crashes_table"}) {
            db.execSQL("ALTER TABLE " + table + " ADD COLUMN uuid TEXT DEFAULT NULL");
        }
        db.execSQL("ALTER TABLE anrs_table ADD COLUMN anr_version  TEXT  DEFAULT  \"v1\"");
        db.execSQL("ALTER TABLE anrs_table ADD COLUMN early_anr  BOOLEAN  DEFAULT  0");
        db.execSQL("INSERT INTO anrs_table (anr_id) VALUES ('a1')");
        // A row inserted without anr_version reads back "v1", the default from the add above, so
        // that column did not already exist before this add.
        assertEquals("v1", db.compileStatement("SELECT anr_version FROM anrs_table").simpleQueryForString());
    }
}
