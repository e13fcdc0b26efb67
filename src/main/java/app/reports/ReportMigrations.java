package app.reports;

import android.database.sqlite.SQLiteDatabase;

import app.migration.Migration;
import app.util3.DatabaseMigrations;

/**
 * Step 23, from version 15, leaves the schema as it is (DatabaseMigrations has nothing to change
 * for that version); any other step adds threads_details to crashes_table, from version 26.
 */
public final class ReportMigrations implements Migration {
    public final int kind;

    public ReportMigrations(int kind) {
        this.kind = kind;
    }

    @Override
    public void migrate(SQLiteDatabase db) {
        if (kind != 23) {
            DatabaseMigrations.applyCohortsFrom12To26(db, 26, 27);
        }
    }
}
