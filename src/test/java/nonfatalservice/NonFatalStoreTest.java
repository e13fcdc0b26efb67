/*
 * Checks that NonFatalStore reads stored non_fatal rows back in insertion order with their type,
 * line number and priority. It also checks that deleting a non_fatal row removes the occurrence
 * rows that point at it. Rows are written through the Database's executor by running
 * DatabaseOperation and TwoValueTask tasks against a database opened by SdkDatabaseHelper under
 * the name "nonfatals.db".
 */
package nonfatalservice;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import app.content.DbContentValues;
import app.database.Database;
import app.database.QueryArg;
import app.database.SdkDatabaseHelper;

import java.util.Collections;
import java.util.List;

import nonfatalmodel.NonFatalEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import pairs.TwoValueTask;
import tasks.DatabaseOperation;

@RunWith(RobolectricTestRunner.class)
public class NonFatalStoreTest {
    /**
     * insertNonFatal writes one non-fatal with line number 12, a null message and the given type
     * and priority. The value the executor returns is cast to Long and used as the new row's id,
     * which the test later compares with getId.
     */
    private static long insertNonFatal(Database database, String type, int priority) {
        DbContentValues values = new DbContentValues(2);
        values.putString("exception_type", type, true);
        values.putInt("line_number", 12, true);
        values.putString("message", null, true);
        values.putInt("priority", priority, true);
        return (Long) database.executor.execute(new DatabaseOperation(5, database, values, false));
    }

    @Test
    public void storedNonFatalsReadBackAndATrimmedOneTakesItsOccurrencesAlong() {
        Database database = new Database(new SdkDatabaseHelper(RuntimeEnvironment.getApplication(), "nonfatals.db").getWritableDatabase());
        long first = insertNonFatal(database, "java.lang.IllegalStateException", 1);
        long second = insertNonFatal(database, "java.io.IOException", 2);
        DbContentValues occurrence = new DbContentValues(2);
        occurrence.putLong("non_fatal_id", first, true);
        occurrence.putString("state_file", "file:/state/1.txt", true);
        occurrence.putLong("reported_at", 1000L, true);
        // The occurrence points at the first non-fatal through non_fatal_id and carries a state
        // file path and a report time.
        database.executor.execute(new TwoValueTask(database, occurrence));

        List<NonFatalEvent> stored = new NonFatalStore(database).getAllNonFatals();
        assertEquals(2, stored.size());
        // The first stored event is the first one inserted, matched by id.
        assertEquals(first, stored.get(0).getId());
        assertEquals("java.io.IOException", stored.get(1).getExceptionType());
        assertEquals(12, stored.get(1).getLineNumber());
        assertEquals(2, stored.get(1).getPriority());

        // The delete runs between the wrapper's begin and end of a transaction, and the test then
        // expects the row to be gone.
        database.beginTransaction();
        database.delete("non_fatal", "id = ?", Collections.singletonList(new QueryArg(String.valueOf(first), true)));
        database.endTransaction();

        assertEquals(1, new NonFatalStore(database).getAllNonFatals().size());
        assertEquals(second, new NonFatalStore(database).getAllNonFatals().get(0).getId());
        // No occurrence rows remain, so removing the non-fatal also removed the one occurrence
        // linked to it. try-with-resources closes the cursor.
        try (Cursor left = database.query("non_fatal_occurrence", null, null)) {
            assertEquals(0, left.getCount());
        }
    }
}
