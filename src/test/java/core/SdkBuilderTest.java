package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.core3.ActivityProvider;
import app.util2.SessionConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkBuilderTest {
    @Test
    public void aBuiltSdkKeepsItsTokenAndALaunchWritesASessionRow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityProvider.register(app);
        new SdkBuilder(app, "token-1").build();
        assertEquals("token-1", SessionConfig.getInstance().appToken);

        Robolectric.buildActivity(Activity.class).setup();

        int rows = 0;
        for (int i = 0; i < 50 && rows == 0; i++) {
            Thread.sleep(100);
            if (app.getDatabasePath("sdk.db").exists()) {
                try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("sdk.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
                     Cursor c = db.rawQuery("SELECT os FROM session_table WHERE session_id IS NOT NULL", null)) {
                    rows = c.getCount();
                    assertTrue(rows == 0 || c.moveToFirst() && c.getString(0).startsWith("SDK Level"));
                }
            }
        }
        assertEquals(1, rows);
    }
}
