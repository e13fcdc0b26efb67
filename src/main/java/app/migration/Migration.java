package app.migration;

import android.database.sqlite.SQLiteDatabase;

/** One step of the SDK database's schema upgrade. */
public interface Migration {
    void migrate(SQLiteDatabase db);
}
