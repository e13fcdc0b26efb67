/*
 * Checks that the schema built by migrating from version 24 ties non_fatal_occurrence rows to
 * their non_fatal row, so that deleting a non-fatal cascades to its occurrences.
 */
package app.traces;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TraceMigrationsTest {

    @Test
    public void deletingANonFatalDeletesItsOccurrences() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        // SQLite enforces foreign keys only when they are enabled on the connection; without this,
        // the cascade would not run.
        db.setForeignKeyConstraintsEnabled(true);
        new TraceMigrations(24).migrate(db);
        db.execSQL("INSERT INTO non_fatal (id, exception_type) VALUES (1, 'IOException'), (2, 'IllegalStateException')");
        db.execSQL("INSERT INTO non_fatal_occurrence (state_file, non_fatal_id, reported_at) VALUES ('a', 1, 10), ('b', 1, 20), ('c', 2, 30)");

        db.delete("non_fatal", "id = ?", new String[]{"1"});

        // Deleting id 1 removes its two occurrences, 'a' and 'b', leaving only 'c', which belongs
        // to id 2.
        assertEquals(1, db.compileStatement("SELECT count(*) FROM non_fatal_occurrence").simpleQueryForLong());
    }
}
