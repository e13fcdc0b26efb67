/*
 * Tests reading a session row from a cursor and turning the result back into content values. A
 * helper builds a one-row cursor with every session column, letting user name, stitching state,
 * production usage and rating detection vary. The first test expects every column except the
 * serial, user name and usage to round-trip as the same text. The second checks which optional
 * columns stay out and that an unknown stitching state is refused. The third checks which text is
 * parsed as JSON.
 */
package app.core5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.MatrixCursor;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionMapper2Test {
    /**
     * MatrixCursor pairs these names with the row values by position, so this list and the values
     * in row must change together.
     */
    private static final String[] COLUMNS = {"session_serial", "session_id", "uuid", "user_name", "user_email",
            "user_attributes", "users_page_enabled", "user_events", "app_token", "os", "device", "app_version",
            "sdk_version", "locale", "screen_size", "stitching_state", "duration", "production_usage",
            "nano_start_time", "background_start_time", "foreground_start_time", "v2_session_sent", "sync_status",
            "session_random_id", "sr_enabled", "sr_evaluated", "rating_dialog_detection"};

    private static MatrixCursor row(String userName, String stitching, String usage, String rating) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        // The random id 4294967295 does not fit in an int, so the round-trip check expects it kept
        // as a long.
        cursor.addRow(new Object[] {7L, "s-1", "u-1", userName, "a@b.co", "{}", 1, "[]", "tok", "android 14", "Pixel",
                "2.1", "14.3.0", "en", "1080x1920", stitching, 3500L, usage, 10L, 20L, 30L, 0, "READY_FOR_SYNC",
                4294967295L, 1, 0, rating});
        // The reader is called without moving the cursor, so it is positioned on its only row
        // here.
        cursor.moveToFirst();
        return cursor;
    }

    @Test
    public void aStoredSessionIsWrittenBackUnderTheSameColumns() throws Exception {
        MatrixCursor cursor = row(null, "STITCHED", "{\"su\":\"pos\",\"pub\":true}", "shown");
        ContentValues values = SessionMapper2Kt.toContentValues(SessionMapper2Kt.readSession(cursor)).getValues();
        for (String column : COLUMNS) {
            // These three are checked separately below: the serial is not written back, and the
            // other two are rewritten.
            if (column.equals("session_serial") || column.equals("user_name") || column.equals("production_usage")) continue;
            // Null cells compare as null and the rest as text, so numbers such as 3500 and 1 must
            // come back as the same strings.
            Object stored = cursor.isNull(cursor.getColumnIndex(column)) ? null : cursor.getString(cursor.getColumnIndex(column));
            assertEquals(column, stored, values.getAsString(column));
        }
        assertFalse(values.containsKey("session_serial"));
        // A missing user name is written as an empty one; missing usage flags are written false.
        assertEquals("", values.getAsString("user_name"));
        // The stored usage had only su and pub, so puc is expected to be added as false.
        JSONObject usage = new JSONObject(values.getAsString("production_usage"));
        assertEquals("pos", usage.getString("su"));
        assertTrue(usage.getBoolean("pub"));
        assertFalse(usage.getBoolean("puc"));
    }

    @Test
    public void optionalColumnsStayOutAndUnknownStatesAreRefused() {
        ContentValues values = SessionMapper2Kt.toContentValues(SessionMapper2Kt.readSession(row("Ann", "SESSION_LEAD", null, null))).getValues();
        // A null usage column gives no usage text, and a null rating leaves its column out
        // entirely.
        assertNull(values.getAsString("production_usage"));
        assertFalse(values.containsKey("rating_dialog_detection"));
        try {
            // LOST is not a stitching state the reader accepts, so reading the row is expected to
            // throw IllegalArgumentException.
            SessionMapper2Kt.readSession(row("Ann", "LOST", null, null));
            throw new AssertionError("an unknown stitching state was read");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void onlyBracketedTextIsParsedAsJson() {
        assertTrue(SessionMapper2Kt.parseJsonIfStructured("[1,2]") instanceof JSONArray);
        assertTrue(SessionMapper2Kt.parseJsonIfStructured("{\"a\":1}") instanceof JSONObject);
        // Text that starts with a bracket but does not parse is expected back as the same string.
        assertEquals("[1,2", SessionMapper2Kt.parseJsonIfStructured("[1,2"));
    }
}
