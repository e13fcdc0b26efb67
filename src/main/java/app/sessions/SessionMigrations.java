package app.sessions;

import android.database.sqlite.SQLiteDatabase;

import app.migration.Migration;
import app.util3.DatabaseMigrations;

/**
 * Step 23 rebuilds session_table with its 18 columns, from version 18; any other step adds
 * isDismissible to surveys_table, from version 28.
 */
public final class SessionMigrations implements Migration {
    public final int kind;

    public SessionMigrations(int kind) {
        this.kind = kind;
    }

    @Override
    public void migrate(SQLiteDatabase db) {
        switch (kind) {
            case 23:
                DatabaseMigrations.applyCohortsAndSessionRebuild18(db, 18, 19);
                return;
            default:
                DatabaseMigrations.applyCohortsAndAddSurveyDismissible28(db, 28, 29);
        }
    }
}
