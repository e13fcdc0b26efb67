package app.schema;

import android.database.sqlite.SQLiteDatabase;

import app.migration.Migration;
import app.sql.SqlBatch;

/**
 * Step 23 creates user_attributes_table, from version 12; step 24 rebuilds anrs_table and adds
 * session_table.production_usage, from version 24; any other step replaces session_table with the
 * v2 session layout keyed by session_serial, with its feature flag and experiment tables, from
 * version 34.
 */
public final class SchemaMigrations implements Migration {
    public final int kind;

    public SchemaMigrations(int kind) {
        this.kind = kind;
    }

    @Override
    public void migrate(SQLiteDatabase db) {
        switch (kind) {
            case 23:
                db.execSQL("CREATE TABLE IF NOT EXISTS user_attributes_table ( key TEXT,value TEXT,uuid TEXT,type INTEGER )");
                return;
            case 24:
                SqlBatch.execute(db, "Alter TABLE session_table ADD COLUMN production_usage TEXT",
                    "CREATE TABLE IF NOT EXISTS anrs_table_temp ( anr_id TEXT, anr_main_thread_data TEXT, anr_rest_of_threads_data TEXT, anr_upload_state INTEGER, temporary_server_token TEXT, state TEXT, long_message TEXT DEFAULT \"\")",
                    "INSERT INTO anrs_table_temp(anr_id,anr_main_thread_data,anr_rest_of_threads_data,anr_upload_state,temporary_server_token,state) SELECT anr_id,anr_main_thread_data,anr_rest_of_threads_data,anr_upload_state,temporary_server_token,state FROM anrs_table",
                    "DROP TABLE IF EXISTS anrs_table");
                db.execSQL("ALTER TABLE anrs_table_temp RENAME TO anrs_table");
                return;
            default:
                SqlBatch.execute(db, "DROP TABLE IF EXISTS session_table",
                    "CREATE TABLE IF NOT EXISTS session_table ( session_serial INTEGER PRIMARY KEY AUTOINCREMENT,session_id TEXT,uuid TEXT,user_name TEXT,user_email TEXT,user_attributes TEXT,user_events TEXT,users_page_enabled BOOLEAN,app_token TEXT,os TEXT,device TEXT,sdk_version TEXT,app_version TEXT,locale TEXT,screen_size TEXT,stitching_state TEXT,duration INTEGER,production_usage TEXT,nano_start_time INTEGER,background_start_time INTEGER,foreground_start_time INTEGER,sync_status TEXT )",
                    SchemaPatches.FEATURE_FLAGS_TABLE, SchemaPatches.EXPERIMENTS_TABLE);
        }
    }
}
