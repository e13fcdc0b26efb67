/*
 * Checks the BugReportUtils helpers. bugReportDirectory builds a per-bug path under the files
 * directory, and wrapStrings with joinParenthesized build SQL placeholders. query runs a filtered,
 * ordered and limited query through QueryDao, where flag bits drop parts of it. The serials helper
 * turns a cursor into a comma list for comparison.
 */
package app.util3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import app.database.QueryArg;

import java.util.Arrays;
import java.util.Collections;

import kotlin.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BugReportUtilsTest {
    @Test
    public void bugDirectoryLiesUnderTheSdkFilesDir() {
        Context context = RuntimeEnvironment.getApplication();
        // The path is the files directory, a fixed subpath, then Bug_ plus the id with a trailing
        // slash; a null id or a null context gives null.
        assertEquals(context.getFilesDir().getAbsolutePath() + "/instabug/bug_reporting/Bug_42/",
                BugReportUtils.bugReportDirectory(context, "42"));
        assertNull(BugReportUtils.bugReportDirectory(context, null));
        assertNull(BugReportUtils.bugReportDirectory(null, "42"));
    }

    @Test
    public void queryOrdersBySerialAndDropsFlaggedArguments() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE bugs (session_serial INTEGER, status TEXT)");
        db.execSQL("INSERT INTO bugs VALUES (1, 'new'), (3, 'new'), (2, 'sent'), (4, 'new')");
        QueryDao dao = new QueryDao(db);
        Pair<String, java.util.List<Object>> filter = new Pair<>("status IN "
                + BugReportUtils.joinParenthesized(BugReportUtils.wrapStrings(Collections.singletonList("new"))),
                Collections.singletonList(new QueryArg("new", true)));
        // Each string becomes one placeholder, and the placeholders are joined inside parentheses:
        // two strings give "(?, ?)".
        assertEquals("(?, ?)", BugReportUtils.joinParenthesized(BugReportUtils.wrapStrings(Arrays.asList("a", "b"))));
        // With flags 0, the rows with status 'new' (serials 1, 3, 4) are ordered by serial
        // descending and limited to 2, giving 4,3.
        assertEquals("4,3", serials(BugReportUtils.query(dao, "bugs", new String[]{"session_serial"}, "2", filter, 0)));
        // 0x10 drops the order, 0x20 the limit, 0x40 the filter
        assertEquals("4,3,2,1", serials(BugReportUtils.query(dao, "bugs", null, "2", filter, 0x60)));
        // 0x60 drops the limit and the filter, so all four rows come back descending; 0x10 drops
        // only the order, so the filtered, limited rows come back unsorted, here 1,3.
        assertEquals("1,3", serials(BugReportUtils.query(dao, "bugs", null, "2", filter, 0x10)));
    }

    /**
     * Appends session_serial from each row, with commas between values, and closes the cursor when
     * done.
     */
    private static String serials(Cursor cursor) {
        StringBuilder out = new StringBuilder();
        while (cursor.moveToNext()) {
            out.append(out.length() == 0 ? "" : ",").append(cursor.getInt(cursor.getColumnIndexOrThrow("session_serial")));
        }
        cursor.close();
        return out.toString();
    }
}
