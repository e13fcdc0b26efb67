/*
 * Runs one schema step, chosen once by the constructor's kind, so a single class serves as two
 * migrations.
 */
package app.traces;

import android.database.sqlite.SQLiteDatabase;

import app.migration.Migration;
import app.util3.DatabaseMigrations;
import app.sql.SqlBatch;

/**
 * Step 23 creates anrs_table, from version 21; any other step creates the non-fatal tables, from
 * version 31.
 */
public final class TraceMigrations implements Migration {
    public final int kind;

    public TraceMigrations(int kind) {
        this.kind = kind;
    }

    @Override
    public void migrate(SQLiteDatabase db) {
        // Returning here keeps kind 23 from also creating the non-fatal tables.
        if (kind == 23) {
            DatabaseMigrations.applyCohortsAndCreateAnrsTable21(db, 21, 22);
            return;
        }
        // IF NOT EXISTS lets a rerun pass; deleting a non_fatal row cascades to its occurrences
        // when SQLite enforces foreign keys.
        SqlBatch.execute(db,
            "CREATE TABLE IF NOT EXISTS non_fatal ( id INTEGER PRIMARY KEY AUTOINCREMENT,exception_type TEXT,declaring_class TEXT,file_name TEXT,method_name TEXT,line_number INTEGER,message TEXT,priority INTEGER )",
            "CREATE TABLE IF NOT EXISTS non_fatal_occurrence ( state_file TEXT PRIMARY KEY,non_fatal_id INTEGER,reported_at INTEGER, FOREIGN KEY (non_fatal_id) REFERENCES non_fatal(id) ON DELETE CASCADE )");
    }
}
