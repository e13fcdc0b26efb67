package database;

import android.database.sqlite.SQLiteDatabase;

/**
 * Runs a migration's statements in order on one database.
 */
public final class Logger2 {
    private Logger2() {
    }

    public static void execStatements(SQLiteDatabase database, String... statements) {
        for (String statement : statements) {
            database.execSQL(statement);
        }
    }
}
