package app.sql;

import android.database.sqlite.SQLiteDatabase;

/** Runs statements one after another; a failing statement stops the ones after it. */
public final class SqlBatch {
    private SqlBatch() {
    }

    public static void execute(SQLiteDatabase db, String... statements) {
        for (String statement : statements) {
            db.execSQL(statement);
        }
    }
}
