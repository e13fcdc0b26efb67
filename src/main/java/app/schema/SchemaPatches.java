/*
 * Schema steps chosen by kind: 23 creates the sdk_events counter table, 24 hands the work to
 * DatabaseMigrations.applyCohortsFrom12 with 25 and 26, and any other kind adds a column to
 * session_table.
 */
package app.schema;

import android.database.sqlite.SQLiteDatabase;

import app.migration.Migration;
import app.util3.DatabaseMigrations;

/**
 * Step 23 creates sdk_events, from version 14; step 24 creates ndk_crashes_table, from version 25;
 * any other step adds session_table.rating_dialog_detection, from version 35.
 */
public final class SchemaPatches implements Migration {
    /**
     * SchemaMigrations runs both statements after recreating session_table. Each row is keyed by a
     * session's serial, and when SQLite foreign keys are enabled, deleting that session also
     * deletes its row here.
     */
    static final String FEATURE_FLAGS_TABLE = "CREATE TABLE IF NOT EXISTS session_features_flags_table ( session_serial INTEGER PRIMARY KEY,features_flags_array TEXT, FOREIGN KEY (session_serial) REFERENCES session_table(session_serial) ON DELETE CASCADE )";
    static final String EXPERIMENTS_TABLE = "CREATE TABLE IF NOT EXISTS session_experiment_table ( session_serial INTEGER PRIMARY KEY,experiments_list TEXT,removed_experiments_count INTEGER DEFAULT 0, FOREIGN KEY (session_serial) REFERENCES session_table(session_serial) ON DELETE CASCADE )";

    public final int kind;

    public SchemaPatches(int kind) {
        this.kind = kind;
    }

    @Override
    public void migrate(SQLiteDatabase db) {
        switch (kind) {
            case 23:
                db.execSQL("CREATE TABLE IF NOT EXISTS sdk_events ( key TEXT PRIMARY KEY,count INTEGER DEFAULT 0 )");
                return;
            case 24:
                DatabaseMigrations.applyCohortsFrom12(db, 25, 26);
                return;
            default:
                // Unlike the IF NOT EXISTS steps, SQLite rejects this statement if the column
                // already exists, so this step can run only once on a database.
                db.execSQL("ALTER TABLE session_table ADD COLUMN rating_dialog_detection TEXT");
        }
    }
}
