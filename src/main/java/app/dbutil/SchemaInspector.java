/*
 * Checks a table's columns through the cursor of a query that returns nothing.
 */
package app.dbutil;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/** Looks at a table's current columns. */
public final class SchemaInspector {
    private SchemaInspector() {
    }

    public static boolean hasColumn(SQLiteDatabase db, String table, String column) {
        // Limit "0" returns no rows, but the cursor still names every column of the table.
        try (Cursor cursor = db.query(table, null, null, null, null, null, null, "0")) {
            return cursor.getColumnIndex(column) != -1;
        }
    }
}
