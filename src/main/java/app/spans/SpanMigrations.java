package app.spans;

import android.database.sqlite.SQLiteDatabase;

import app.migration.Migration;
import app.util3.DatabaseMigrations;
import app.sql.SqlBatch;

/**
 * Step 22 adds the session replay columns to session_table and creates session_replay_metadata,
 * from version 40; step 23 rebuilds surveys_table, from version 22; any other step adds the client
 * error columns to both network log tables, from version 32.
 */
public final class SpanMigrations implements Migration {
    public final int kind;

    public SpanMigrations(int kind) {
        this.kind = kind;
    }

    @Override
    public void migrate(SQLiteDatabase db) {
        switch (kind) {
            case 22:
                SqlBatch.execute(db, "ALTER TABLE session_table ADD COLUMN session_random_id INTEGER",
                    "ALTER TABLE session_table ADD COLUMN sr_enabled BOOLEAN DEFAULT 0",
                    "ALTER TABLE session_table ADD COLUMN sr_evaluated BOOLEAN DEFAULT 0",
                    "CREATE TABLE IF NOT EXISTS session_replay_metadata ( suuid TEXT PRIMARY KEY,start_time INTEGER,partial_id INTEGER,status TEXT )");
                return;
            case 23:
                DatabaseMigrations.applyCohortsAndRebuildSurveys22(db, 22, 23);
                return;
            default:
                DatabaseMigrations.applyCohortsAndAddClientErrorColumns32(db, 32, 33);
        }
    }
}
