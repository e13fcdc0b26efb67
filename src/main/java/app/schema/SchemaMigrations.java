package app.schema;

import android.database.sqlite.SQLiteDatabase;

import app.migration.Migration;
import app.util3.DatabaseMigrations;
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
                DatabaseMigrations.applyCohortsAndRebuildAnrs24(db, 24, 25);
                return;
            default:
                SqlBatch.execute(db, "DROP TABLE IF EXISTS session_table",
                    "CREATE TABLE IF NOT EXISTS session_table ( session_serial INTEGER PRIMARY KEY AUTOINCREMENT,session_id TEXT,uuid TEXT,user_name TEXT,user_email TEXT,user_attributes TEXT,user_events TEXT,users_page_enabled BOOLEAN,app_token TEXT,os TEXT,device TEXT,sdk_version TEXT,app_version TEXT,locale TEXT,screen_size TEXT,stitching_state TEXT,duration INTEGER,production_usage TEXT,nano_start_time INTEGER,background_start_time INTEGER,foreground_start_time INTEGER,sync_status TEXT )",
                    SchemaPatches.FEATURE_FLAGS_TABLE, SchemaPatches.EXPERIMENTS_TABLE);
        }
    }
}
