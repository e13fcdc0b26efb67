package app.tables;

import android.database.sqlite.SQLiteDatabase;

import app.migration.Migration;
import app.sessions.SessionMigrations;
import app.sql.SqlBatch;

/**
 * Step 23 is SessionMigrations' session_table rebuild, from version 19; any other step drops and
 * recreates the bug, crash, ANR and NDK crash tables, from version 29, with the columns of that
 * version: uuid (step 37) and anr_version and early_anr (step 48) are added later by ALTER.
 */
public final class TableMigrations implements Migration {
    public final int kind;

    public TableMigrations(int kind) {
        this.kind = kind;
    }

    @Override
    public void migrate(SQLiteDatabase db) {
        switch (kind) {
            case 23:
                new SessionMigrations(23).migrate(db);
                return;
            default:
                SqlBatch.execute(db, "DROP TABLE IF EXISTS crashes_table", "DROP TABLE IF EXISTS anrs_table",
                    "DROP TABLE IF EXISTS bugs_table", "DROP TABLE IF EXISTS ndk_crashes_table");
                SqlBatch.execute(db,
                    "CREATE TABLE IF NOT EXISTS bugs_table ( id TEXT,temporary_server_token TEXT,type TEXT,message TEXT,state TEXT,bug_state TEXT,view_hierarchy TEXT,categories_list TEXT )",
                    "CREATE TABLE IF NOT EXISTS crashes_table ( crash_id TEXT, temporary_server_token TEXT, crash_message TEXT, crash_state TEXT, state TEXT, handled INTEGER, retry_count INTEGER,threads_details TEXT,fingerprint TEXT DEFAULT NULL,level INTEGER DEFAULT NULL)",
                    "CREATE TABLE IF NOT EXISTS anrs_table ( anr_id TEXT, anr_main_thread_data TEXT, anr_rest_of_threads_data TEXT, anr_upload_state INTEGER, temporary_server_token TEXT, state TEXT, long_message TEXT DEFAULT \"\")",
                    "CREATE TABLE IF NOT EXISTS ndk_crashes_table ( session_id TEXT PRIMARY KEY,crash_stack_trace TEXT,temp_server_token TEXT,sync_state INTEGER default 0,state_file TEXT)");
        }
    }
}
