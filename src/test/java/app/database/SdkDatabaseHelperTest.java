/*
 * Checks the SDK's database helper in two ways. The first test builds a database at schema version
 * 12 with a plain SQLiteOpenHelper, then opens it through SdkDatabaseHelper so the upgrade runs.
 * It compares the result's tables and column names with those of a newly created database. The
 * second test calls the version 36 migration directly on in-memory databases, one without a level
 * column and one with it.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.core3.ActivityProvider;
import app.util3.DatabaseMigrations;

import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkDatabaseHelperTest {
    /**
     * Statements that build the version 12 database the upgrade starts from.
     */
    private static final String[] V12 = {
        "CREATE TABLE session_table ( session_id TEXT,started_at INTEGER,duration INTEGER,user_events TEXT,user_attributes TEXT,user_email TEXT,uuid TEXT,user_name TEXT)",
        "CREATE TABLE surveys_table ( survey_id INTEGER PRIMARY KEY,survey_type INTEGER,survey_title TEXT,survey_token TEXT,conditions_operator TEXT,answered INTEGER,dismissed_at INTEGER,shown_at INTEGER,isCancelled INTEGER,attemptCount INTEGER,eventIndex INTEGER,shouldShowAgain INTEGER,paused INTEGER,sessionCounter INTEGER,questions TEXT,thanks_list TEXT,targetAudiences TEXT,customAttributes TEXT,userEvents TEXT,surveyState TEXT,surveyTargeting TEXT,surveyTriggerEvent TEXT,isLocalized BOOLEAN,currentLocale TEXT,supportedLocales TEXT)",
        "CREATE TABLE crashes_table ( crash_id TEXT, temporary_server_token TEXT, crash_message TEXT, crash_state TEXT, state TEXT, handled INTEGER, retry_count INTEGER)",
        "CREATE TABLE bugs_table ( id TEXT,temporary_server_token TEXT,type TEXT,message TEXT,state TEXT,bug_state TEXT,view_hierarchy TEXT,categories_list TEXT )",
        "CREATE TABLE network_logs ( id INTEGER PRIMARY KEY AUTOINCREMENT,url TEXT,date TEXT)",
        "CREATE TABLE apm_session_table ( session_id INTEGER PRIMARY KEY AUTOINCREMENT,core_session_id TEXT)",
        "CREATE TABLE apm_session_meta_data ( session_id INTEGER PRIMARY KEY,app_launch_total_count INTEGER DEFAULT 0,app_launch_dropped_count INTEGER DEFAULT 0)",
        "CREATE TABLE apm_ui_traces ( id INTEGER PRIMARY KEY AUTOINCREMENT,session_id INTEGER)",
        "CREATE TABLE apm_network_log ( log_id INTEGER PRIMARY KEY AUTOINCREMENT,session_id INTEGER)",
        "CREATE TABLE dangling_apm_network_log ( log_id INTEGER PRIMARY KEY AUTOINCREMENT)"};

    /**
     * Maps each table name to its sorted column names, so two schemas compare equal when they hold
     * the same tables and columns in any order. Column types and defaults are not compared.
     */
    private static Map<String, TreeSet<String>> schema(SQLiteDatabase db) {
        Map<String, TreeSet<String>> tables = new TreeMap<>();
        // SQLite's internal tables and Android's android_metadata table are left out, so only the
        // helper's own tables are compared.
        try (Cursor t = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite%' AND name != 'android_metadata'", null)) {
            while (t.moveToNext()) {
                TreeSet<String> columns = new TreeSet<>();
                try (Cursor c = db.rawQuery("PRAGMA table_info(" + t.getString(0) + ")", null)) {
                    while (c.moveToNext()) {
                        columns.add(c.getString(1));
                    }
                }
                tables.put(t.getString(0), columns);
            }
        }
        return tables;
    }

    @Test
    public void aVersion12DatabaseUpgradesToTheSchemaANewDatabaseGets() {
        Context context = RuntimeEnvironment.getApplication();
        ActivityProvider.register(RuntimeEnvironment.getApplication());
        // This helper is at version 12 and its onCreate runs the statements above.
        // getWritableDatabase creates the file, and close releases it before SdkDatabaseHelper
        // opens the same file.
        new SQLiteOpenHelper(context, "old.db", null, 12) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String sql : V12) {
                    db.execSQL(sql);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase().close();

        // Opening the version 12 file takes the helper's upgrade path, while new.db takes its
        // create path.
        SQLiteDatabase upgraded = new SdkDatabaseHelper(context, "old.db").getWritableDatabase();
        SQLiteDatabase fresh = new SdkDatabaseHelper(context, "new.db").getWritableDatabase();

        // The upgrade must reach version 50 and leave the same tables and columns a fresh create
        // gives.
        assertEquals(50, upgraded.getVersion());
        assertEquals(schema(fresh), schema(upgraded));
    }

    @Test
    public void level36GivesOnlyHandledCrashesALevelAndSkipsATableThatHasOne() {
        // SQLiteDatabase.create(null) gives an in-memory database, so nothing persists between
        // tests.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE crashes_table ( crash_id TEXT, handled INTEGER)");
        db.execSQL("INSERT INTO crashes_table VALUES ('a', 1), ('b', 0)");
        SQLiteDatabase withLevel = SQLiteDatabase.create(null);
        withLevel.execSQL("CREATE TABLE crashes_table ( crash_id TEXT, handled INTEGER, level INTEGER)");
        withLevel.execSQL("INSERT INTO crashes_table VALUES ('a', 1, 3)");

        // Both are called with old version 36 and new version 50.
        DatabaseMigrations.migrateToV36(db, 36, 50);
        DatabaseMigrations.migrateToV36(withLevel, 36, 50);

        // Ordered by crash_id: 'a' was handled and gets level 2, while 'b' was not and keeps a
        // null level.
        try (Cursor c = db.rawQuery("SELECT level FROM crashes_table ORDER BY crash_id", null)) {
            c.moveToFirst();
            assertEquals(2, c.getInt(0));
            c.moveToNext();
            assertNull(c.getString(0));
        }
        // The table that already had a level column keeps its value 3, so the migration leaves it
        // as it was.
        try (Cursor c = withLevel.rawQuery("SELECT level FROM crashes_table", null)) {
            c.moveToFirst();
            assertEquals(3, c.getInt(0));
        }
    }
}
