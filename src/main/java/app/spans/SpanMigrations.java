package app.spans;

import android.database.sqlite.SQLiteDatabase;

import app.migration.Migration;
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
                SqlBatch.execute(db,
                    "CREATE TABLE IF NOT EXISTS surveys_table_temp ( survey_id INTEGER PRIMARY KEY,survey_type INTEGER,in_app_rating INTEGER DEFAULT 0 ,survey_title TEXT,survey_token TEXT,conditions_operator TEXT,answered INTEGER,dismissed_at INTEGER,shown_at INTEGER,isCancelled INTEGER,attemptCount INTEGER,eventIndex INTEGER,shouldShowAgain INTEGER,paused INTEGER,sessionCounter INTEGER,questions TEXT,thanks_list TEXT,targetAudiences TEXT,customAttributes TEXT,userEvents TEXT,surveyState TEXT,surveyTargeting TEXT,surveyTriggerEvent TEXT,isLocalized BOOLEAN,currentLocale TEXT,supportedLocales TEXT)",
                    "INSERT INTO surveys_table_temp(survey_id,survey_type,survey_title,survey_token,conditions_operator,answered,dismissed_at,shown_at,isCancelled,attemptCount,eventIndex,shouldShowAgain,paused,sessionCounter,questions,thanks_list,targetAudiences,customAttributes,userEvents,surveyState,surveyTargeting,surveyTriggerEvent,isLocalized,supportedLocales,currentLocale) SELECT survey_id,survey_type,survey_title,survey_token,conditions_operator,answered,dismissed_at,shown_at,isCancelled,attemptCount,eventIndex,shouldShowAgain,paused,sessionCounter,questions,thanks_list,targetAudiences,customAttributes,userEvents,surveyState,surveyTargeting,surveyTriggerEvent,isLocalized,supportedLocales,currentLocale FROM surveys_table",
                    "DROP TABLE IF EXISTS surveys_table", "ALTER TABLE surveys_table_temp RENAME TO surveys_table");
                return;
            default:
                SqlBatch.execute(db, "ALTER TABLE apm_network_log ADD COLUMN client_side_error_code INTEGER DEFAULT 0",
                    "ALTER TABLE apm_network_log ADD COLUMN grpc_method_name TEXT",
                    "ALTER TABLE dangling_apm_network_log ADD COLUMN client_side_error_code INTEGER DEFAULT 0",
                    "ALTER TABLE dangling_apm_network_log ADD COLUMN grpc_method_name TEXT");
        }
    }
}
