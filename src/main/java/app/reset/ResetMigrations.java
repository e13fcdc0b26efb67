/*
 * One Migration class covers three database steps, and the kind passed at construction fixes which
 * branch migrate takes. The reset branch reads the table names from sqlite_master, drops them and
 * then passes SCHEMA to SqlBatch, while the other two branches each touch one table. migrate uses
 * only the database it is given and opens no transaction of its own, so an exception from execSQL
 * outside the bugs_table check reaches the caller. Every DROP and CREATE it issues is guarded by
 * IF EXISTS or IF NOT EXISTS, so a branch can run against a database already in its target shape.
 */
package app.reset;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import app.migration.Migration;
import app.sql.SqlBatch;

/**
 * Step 22 is the destructive reset: every table is dropped and the current schema is created.
 * Step 23 creates experiments_table, from version 23; any other step drops bugs_table when it is
 * empty or cannot be read, from version 33.
 */
public final class ResetMigrations implements Migration {
    /** The tables of the current version, as a new database gets them. */
    public static final String[] SCHEMA = {
        "CREATE TABLE IF NOT EXISTS session_table ( session_serial INTEGER PRIMARY KEY AUTOINCREMENT,session_id TEXT,uuid TEXT,user_name TEXT,user_email TEXT,user_attributes TEXT,user_events TEXT,users_page_enabled BOOLEAN,app_token TEXT,os TEXT,device TEXT,sdk_version TEXT,app_version TEXT,locale TEXT,screen_size TEXT,stitching_state TEXT,duration INTEGER,production_usage TEXT,nano_start_time INTEGER,background_start_time INTEGER,foreground_start_time INTEGER,sync_status TEXT,rating_dialog_detection TEXT,session_random_id INTEGER,sr_enabled BOOLEAN DEFAULT 0,sr_evaluated BOOLEAN DEFAULT 0,v2_session_sent BOOLEAN DEFAULT 1 )",
        "CREATE TABLE IF NOT EXISTS session_features_flags_table ( session_serial INTEGER PRIMARY KEY,features_flags_array TEXT, FOREIGN KEY (session_serial) REFERENCES session_table(session_serial) ON DELETE CASCADE )",
        "CREATE TABLE IF NOT EXISTS session_experiment_table ( session_serial INTEGER PRIMARY KEY,experiments_list TEXT,removed_experiments_count INTEGER DEFAULT 0, FOREIGN KEY (session_serial) REFERENCES session_table(session_serial) ON DELETE CASCADE )",
        "CREATE TABLE IF NOT EXISTS session_replay_metadata ( suuid TEXT PRIMARY KEY,start_time INTEGER,partial_id INTEGER,status TEXT )",
        "CREATE TABLE IF NOT EXISTS crashes_table ( crash_id TEXT, temporary_server_token TEXT, crash_message TEXT, crash_state TEXT, state TEXT, handled INTEGER, retry_count INTEGER,threads_details TEXT,fingerprint TEXT DEFAULT NULL,level INTEGER DEFAULT NULL,uuid TEXT DEFAULT NULL)",
        "CREATE TABLE IF NOT EXISTS anrs_table ( anr_id TEXT, anr_main_thread_data TEXT, anr_rest_of_threads_data TEXT, anr_upload_state INTEGER, temporary_server_token TEXT, state TEXT, long_message TEXT DEFAULT \"\", anr_version TEXT DEFAULT \"v1\" ,early_anr BOOLEAN DEFAULT 0,uuid TEXT DEFAULT NULL)",
        "CREATE TABLE IF NOT EXISTS ndk_crashes_table ( session_id TEXT PRIMARY KEY,crash_stack_trace TEXT,temp_server_token TEXT,sync_state INTEGER default 0,state_file TEXT,uuid TEXT DEFAULT NULL)",
        "CREATE TABLE IF NOT EXISTS non_fatal ( id INTEGER PRIMARY KEY AUTOINCREMENT,exception_type TEXT,declaring_class TEXT,file_name TEXT,method_name TEXT,line_number INTEGER,message TEXT,priority INTEGER )",
        "CREATE TABLE IF NOT EXISTS non_fatal_occurrence ( state_file TEXT PRIMARY KEY,non_fatal_id INTEGER,reported_at INTEGER, FOREIGN KEY (non_fatal_id) REFERENCES non_fatal(id) ON DELETE CASCADE )",
        "CREATE TABLE IF NOT EXISTS surveys_table ( survey_id INTEGER PRIMARY KEY,survey_type INTEGER,in_app_rating INTEGER DEFAULT 0 ,survey_title TEXT,survey_token TEXT,conditions_operator TEXT,answered INTEGER,dismissed_at INTEGER,shown_at INTEGER,isCancelled INTEGER,attemptCount INTEGER,eventIndex INTEGER,shouldShowAgain INTEGER,paused INTEGER,sessionCounter INTEGER,questions TEXT,thanks_list TEXT,targetAudiences TEXT,customAttributes TEXT,userEvents TEXT,surveyState TEXT,surveyTargeting TEXT,surveyTriggerEvent TEXT,isLocalized BOOLEAN,currentLocale TEXT,supportedLocales TEXT,isDismissible BOOLEAN DEFAULT 1,session_id TEXT DEFAULT NULL)",
        "CREATE TABLE IF NOT EXISTS experiments_table ( experiment_id INTEGER PRIMARY KEY AUTOINCREMENT,experiment TEXT)",
        "CREATE TABLE IF NOT EXISTS user_attributes_table ( key TEXT,value TEXT,uuid TEXT,type INTEGER )",
        "CREATE TABLE IF NOT EXISTS sdk_events ( key TEXT PRIMARY KEY,count INTEGER DEFAULT 0 )",
        "CREATE TABLE IF NOT EXISTS apm_session_table ( session_id INTEGER PRIMARY KEY AUTOINCREMENT,core_session_id TEXT,core_session_version TEXT DEFAULT 'V2')",
        "CREATE TABLE IF NOT EXISTS apm_session_meta_data ( session_id INTEGER PRIMARY KEY,app_launch_total_count INTEGER DEFAULT 0,app_launch_dropped_count INTEGER DEFAULT 0,fragment_spans_total_count INTEGER DEFAULT 0,fragment_spans_dropped_count INTEGER DEFAULT 0,compose_spans_total_count INTEGER DEFAULT 0,compose_spans_dropped_count INTEGER DEFAULT 0,web_view_traces_total_count INTEGER DEFAULT 0,web_view_traces_dropped_count INTEGER DEFAULT 0,apm_flow_total_count INTEGER DEFAULT 0,apm_flow_dropped_count INTEGER DEFAULT 0, FOREIGN KEY (session_id) REFERENCES apm_session_table(session_id) ON DELETE CASCADE )",
        "CREATE TABLE IF NOT EXISTS apm_network_log ( log_id INTEGER PRIMARY KEY AUTOINCREMENT,session_id INTEGER,graph_ql_query_name TEXT,server_side_error_message TEXT,client_side_error_code INTEGER DEFAULT 0,grpc_method_name TEXT,network_latency_spans TEXT,external_trace_id INTEGER DEFAULT NULL,external_trace_start_time_millis INTEGER DEFAULT NULL,is_w3c_trace_id_captured BOOLEAN DEFAULT NULL,w3c_trace_id_pid INTEGER DEFAULT NULL,w3c_trace_id_timestamp INTEGER DEFAULT NULL,generated_w3c_trace_id TEXT DEFAULT NULL,captured_w3c_trace_id TEXT DEFAULT NULL, FOREIGN KEY (session_id) REFERENCES apm_session_table(session_id) ON DELETE CASCADE )",
        "CREATE TABLE IF NOT EXISTS dangling_apm_network_log ( log_id INTEGER PRIMARY KEY AUTOINCREMENT,graph_ql_query_name TEXT,server_side_error_message TEXT,client_side_error_code INTEGER DEFAULT 0,grpc_method_name TEXT,network_latency_spans TEXT,external_trace_id INTEGER DEFAULT NULL,external_trace_start_time_millis INTEGER DEFAULT NULL,is_w3c_trace_id_captured BOOLEAN DEFAULT NULL,w3c_trace_id_pid INTEGER DEFAULT NULL,w3c_trace_id_timestamp INTEGER DEFAULT NULL,generated_w3c_trace_id TEXT DEFAULT NULL,captured_w3c_trace_id TEXT DEFAULT NULL)",
        "CREATE TABLE IF NOT EXISTS apm_network_traces_attributes ( attribute_id INTEGER PRIMARY KEY AUTOINCREMENT,trace_id INTEGER,attribute_key TEXT,attribute_value TEXT,CONSTRAINT trace_id FOREIGN KEY (trace_id) REFERENCES apm_network_log(log_id) ON DELETE CASCADE )",
        "CREATE TABLE IF NOT EXISTS dangling_apm_network_traces_attributes ( attribute_id INTEGER PRIMARY KEY AUTOINCREMENT,trace_id INTEGER,attribute_key TEXT,attribute_value TEXT,CONSTRAINT trace_id FOREIGN KEY (trace_id) REFERENCES dangling_apm_network_log(log_id) ON DELETE CASCADE )",
        "CREATE TABLE IF NOT EXISTS apm_ui_traces ( id INTEGER PRIMARY KEY AUTOINCREMENT,session_id INTEGER, FOREIGN KEY (session_id) REFERENCES apm_session_table(session_id) ON DELETE CASCADE )",
        "CREATE TABLE IF NOT EXISTS apm_ui_loading ( id INTEGER PRIMARY KEY AUTOINCREMENT,ui_trace_id INTEGER UNIQUE ,duration_micro INTEGER,start_timestamp INTEGER,type TEXT, FOREIGN KEY (ui_trace_id) REFERENCES apm_ui_traces(id) ON DELETE CASCADE )",
        "CREATE TABLE IF NOT EXISTS apm_ui_loading_stages ( id INTEGER PRIMARY KEY AUTOINCREMENT,ui_loading_metric_id INTEGER,stage TEXT,duration INTEGER, FOREIGN KEY (ui_loading_metric_id) REFERENCES apm_ui_loading(id) ON DELETE CASCADE )",
        "CREATE TABLE IF NOT EXISTS apm_fragment_spans ( id INTEGER PRIMARY KEY  AUTOINCREMENT ,fragment_name TEXT,app_launch_id TEXT DEFAULT  NULL ,session_id INTEGER, CONSTRAINT session_id FOREIGN KEY (session_id) REFERENCES apm_session_table(session_id)  ON DELETE CASCADE  )",
        "CREATE TABLE IF NOT EXISTS apm_fragment_spans_events ( id INTEGER PRIMARY KEY AUTOINCREMENT,event_name TEXT,start_time INTEGER,duration INTEGER,fragment_id INTEGER, CONSTRAINT fragment_id FOREIGN KEY (fragment_id) REFERENCES apm_fragment_spans(id) ON DELETE CASCADE )",
        "CREATE TABLE IF NOT EXISTS apm_compose_spans ( span_id INTEGER PRIMARY KEY AUTOINCREMENT,composable_name TEXT,spans TEXT,session_id INTEGER, CONSTRAINT session_id FOREIGN KEY (session_id) REFERENCES apm_session_table(session_id) ON DELETE CASCADE )",
        "CREATE TABLE IF NOT EXISTS apm_web_view_trace ( id INTEGER PRIMARY KEY  AUTOINCREMENT ,url TEXT,start_timestamp_micro INTEGER,duration_micro INTEGER,vitals_json TEXT DEFAULT  NULL ,is_full_screen BOOLEAN,ui_trace_id INTEGER, CONSTRAINT ui_trace_id, FOREIGN KEY  ( ui_trace_id ) REFERENCES apm_ui_traces ( id ) ON DELETE CASCADE );",
        "CREATE TABLE IF NOT EXISTS apm_flow ( id INTEGER PRIMARY KEY  AUTOINCREMENT ,name TEXT,start_time_stamp_mu INTEGER,start_time_mu INTEGER,end_time_mu INTEGER,end_reason INTEGER DEFAULT  0 ,first_core_session_id TEXT,apm_session_id INTEGER,app_launch_id INTEGER,is_background BOOLEAN,is_ended BOOLEAN DEFAULT  0 , CONSTRAINT apm_session_id FOREIGN KEY (apm_session_id) REFERENCES apm_session_table(session_id)  ON DELETE CASCADE  )",
        "CREATE TABLE IF NOT EXISTS apm_flow_attribute ( id INTEGER PRIMARY KEY  AUTOINCREMENT ,flow_id INTEGER,key TEXT,value TEXT, CONSTRAINT flow_id FOREIGN KEY (flow_id) REFERENCES apm_flow(id)  ON DELETE CASCADE  )"
    };

    /**
     * Chooses the branch of migrate: 22 and 23 have their own cases, and every other value,
     * negative ones included, takes the bugs_table cleanup; being final, an instance's step never
     * changes.
     */
    public final int kind;

    /**
     * Accepts any int without checking it, so an unrecognised kind is not an error but selects the
     * default branch.
     */
    public ResetMigrations(int kind) {
        this.kind = kind;
    }

    /**
     * Keeps no state besides kind, so the same instance can run again, and the guarded statements
     * leave the same schema after a second run of step 22 or 23.
     */
    @Override
    public void migrate(SQLiteDatabase db) {
        switch (kind) {
            case 22:
                // The names are collected first so that the cursor over sqlite_master is closed
                // before any table is dropped, rather than changing the catalog while its query is
                // still being stepped.
                List<String> tables = new ArrayList<>();
                // Binding "table" to the placeholder limits the rows to tables, so indexes, views
                // and triggers never reach the drop loop.
                try (Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ?", new String[]{"table"})) {
                    while (cursor.moveToNext()) {
                        // Column 0 is name, the only column selected.
                        tables.add(cursor.getString(0));
                    }
                }
                // Example: with session_table, sqlite_sequence and android_metadata present, only
                // session_table is dropped, because sqlite_sequence fails the prefix test and
                // android_metadata the equality test.
                for (String table : tables) {
                    // SQLite's own tables and Android's locale table stay
                    if (!table.startsWith("sqlite_") && !table.equals("android_metadata")) {
                        // The name comes straight from sqlite_master, so it names a table that
                        // existed when the list was read.
                        db.execSQL("DROP TABLE IF EXISTS " + table);
                    }
                }
                // Runs only after every drop, so each SCHEMA statement creates a fresh, empty
                // table; within SCHEMA each table that a foreign key references, such as
                // session_table or apm_session_table, is listed before the tables that point to
                // it.
                SqlBatch.execute(db, SCHEMA);
                // Ends the reset here; without it the switch would fall through and run case 23's
                // statement as well.
                return;
            case 23:
                // The same definition as SCHEMA's experiments_table entry, so a database rebuilt
                // by step 22 and one brought up by this step hold the same table; IF NOT EXISTS
                // leaves an existing table and its rows untouched.
                db.execSQL("CREATE TABLE IF NOT EXISTS experiments_table ( experiment_id INTEGER PRIMARY KEY AUTOINCREMENT,experiment TEXT)");
                // Stops before default, which would otherwise also check bugs_table and possibly
                // drop it.
                return;
            // Reached for every kind other than 22 and 23.
            default:
                // A query with every argument null selects all columns and rows of bugs_table, and
                // only its row count is used; try-with-resources closes the cursor whether or not
                // the table is dropped.
                try (Cursor cursor = db.query("bugs_table", null, null, null, null, null, null)) {
                    // Example: a bugs_table with 0 rows is dropped, while one with 3 rows is kept
                    // with its data; a null cursor counts as an empty table.
                    if (cursor == null || cursor.getCount() <= 0) {
                        db.execSQL("DROP TABLE IF EXISTS bugs_table");
                    }
                } catch (Exception e) {
                    // Reached when the query throws, as it does when bugs_table does not exist; IF
                    // EXISTS then makes the drop a no-op, so the step still ends without error.
                    db.execSQL("DROP TABLE IF EXISTS bugs_table");
                }
        }
    }
}
