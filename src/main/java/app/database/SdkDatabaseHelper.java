package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.reset.ResetMigrations;
import app.util3.DatabaseMigrations;

/**
 * Opens the SDK's SQLite database at version 50. A new database gets the current schema; an older
 * one goes through DatabaseMigrations' step chain, and a newer file is reset.
 */
public class SdkDatabaseHelper extends SQLiteOpenHelper {
    public static final int VERSION = 50;

    public SdkDatabaseHelper(Context context, String name) {
        super(context, name, null, VERSION);
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        // The schema's ON DELETE CASCADE rules hold only while foreign keys are enforced
        db.setForeignKeyConstraintsEnabled(true);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        new ResetMigrations(22).migrate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DatabaseMigrations.migrateW3cTraceIds(db, oldVersion, newVersion);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DatabaseMigrations.fallbackDestructiveMigration(db, oldVersion, newVersion);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        DatabaseMigrations.databaseVersion = db.getVersion();
    }
}
