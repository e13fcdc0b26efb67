/*
 * Checks that readAppLaunches turns each row of a cursor into an AppLaunch, in cursor order. The
 * cursor comes from a separate in-memory table of three launches and is filtered to session s1.
 * The handler also receives the database opened by DatabaseManager, which has to be initialised
 * before openDatabase is called.
 */
package launches;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import applaunch.AppLaunch;

import com.instabug.library.internal.storage.cache.db.DatabaseManager;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppLaunchesDbHandlerTest {
    @Test
    public void aSessionsLaunchesAreReadByType() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE app_launch (app_launch_id INTEGER PRIMARY KEY, session_id TEXT, name TEXT)");
        db.execSQL("INSERT INTO app_launch (session_id, name) VALUES ('s1', 'cold'), ('s2', 'warm'), ('s1', 'hot')");
        DatabaseManager.init(RuntimeEnvironment.getApplication());

        // Ordering by the integer primary key gives insertion order. Filtering on s1 keeps cold
        // (id 1) and hot (id 3) and drops warm, which belongs to s2.
        Cursor cursor = db.query("app_launch", null, "session_id = ?", new String[] {"s1"}, null, null, "app_launch_id");
        ArrayList<AppLaunch> launches = new AppLaunchesDbHandler().readAppLaunches(DatabaseManager.getInstance().openDatabase(), cursor);
        // The cursor is closed only after the handler has read all its rows.
        cursor.close();

        assertEquals(2, launches.size());
        assertEquals("cold", launches.get(0).name);
        assertEquals("hot", launches.get(1).name);
    }
}
