/*
 * Runs SpanMigrations from 23 on an in-memory database holding an old surveys_table with one row.
 * It then reads the row back to check three things: the rebuild keeps the survey data, resets
 * in_app_rating and keeps the locale columns' values.
 */
package app.spans;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpanMigrationsTest {

    @Test
    public void surveyRebuildKeepsSurveysAndResetsInAppRating() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        // The old layout lists every survey column, while the insert fills only five of them and
        // leaves the rest null.
        db.execSQL("CREATE TABLE surveys_table ( survey_id INTEGER,survey_type INTEGER,in_app_rating INTEGER,survey_title TEXT,survey_token TEXT,conditions_operator TEXT,answered INTEGER,dismissed_at INTEGER,shown_at INTEGER,isCancelled INTEGER,attemptCount INTEGER,eventIndex INTEGER,shouldShowAgain INTEGER,paused INTEGER,sessionCounter INTEGER,questions TEXT,thanks_list TEXT,targetAudiences TEXT,customAttributes TEXT,userEvents TEXT,surveyState TEXT,surveyTargeting TEXT,surveyTriggerEvent TEXT,isLocalized BOOLEAN,currentLocale TEXT,supportedLocales TEXT)");
        db.execSQL("INSERT INTO surveys_table (survey_id, in_app_rating, survey_title, currentLocale, supportedLocales) VALUES (7, 1, 'Rate us', 'fr', '[\"fr\",\"en\"]')");

        new SpanMigrations(23).migrate(db);

        try (Cursor c = db.rawQuery("SELECT survey_id, in_app_rating, survey_title, currentLocale, supportedLocales FROM surveys_table", null)) {
            c.moveToFirst();
            assertEquals(7, c.getInt(0));
            // in_app_rating was 1 before the migration and reads 0 after it.
            assertEquals(0, c.getInt(1));
            assertEquals("Rate us", c.getString(2));
            // The two locale columns are copied by name, not by position.
            assertEquals("fr", c.getString(3));
            assertEquals("[\"fr\",\"en\"]", c.getString(4));
        }
    }
}
