package app.traces;

import android.database.sqlite.SQLiteDatabase;

import app.migration.Migration;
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
        if (kind == 23) {
            db.execSQL("CREATE TABLE IF NOT EXISTS anrs_table ( anr_id TEXT, anr_main_thread_data TEXT, anr_rest_of_threads_data TEXT, anr_upload_state INTEGER, temporary_server_token TEXT, state TEXT, long_message TEXT DEFAULT \"\", anr_version TEXT DEFAULT \"v1\" ,early_anr BOOLEAN DEFAULT 0,uuid TEXT DEFAULT NULL)");
            return;
        }
        SqlBatch.execute(db,
            "CREATE TABLE IF NOT EXISTS non_fatal ( id INTEGER PRIMARY KEY AUTOINCREMENT,exception_type TEXT,declaring_class TEXT,file_name TEXT,method_name TEXT,line_number INTEGER,message TEXT,priority INTEGER )",
            "CREATE TABLE IF NOT EXISTS non_fatal_occurrence ( state_file TEXT PRIMARY KEY,non_fatal_id INTEGER,reported_at INTEGER, FOREIGN KEY (non_fatal_id) REFERENCES non_fatal(id) ON DELETE CASCADE )");
    }
}
