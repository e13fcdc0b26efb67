/*
 * Checks that SDK event counts written to the sdk_events table of the session database are read
 * back as a named JSON array, and only while the SDK_EVENTS preference is on. The helpers write
 * directly to the database and the preferences, so the store under test reads exactly what the
 * test put there.
 */
package app.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;

import app.core3.ActivityProvider;
import app.util2.CorePreferences;
import common.NameValuePair;
import kotlin.Pair;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import session.core.SessionCore;

@RunWith(RobolectricTestRunner.class)
public class SdkEventStoreTest {
    /**
     * Inserts one row of key and count, and opens and closes the database on each call so no
     * handle stays open between the inserts and the store's reads.
     */
    private static void event(String key, int count) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("count", count);
        android.database.sqlite.SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase(SessionCore.DATABASE_NAME, 0, null);
        db.insert("sdk_events", null, values);
        db.close();
    }

    /**
     * commit writes the flag synchronously before the store reads it.
     */
    private static void enable(boolean on) {
        ((android.content.SharedPreferences) CorePreferences.getInstance().preferences).edit().putBoolean("SDK_EVENTS", on).commit();
    }

    @Test
    public void countedEventsAreLoadedWhenTheFeatureIsOn() throws Exception {
        // Registers the application and initializes the dependency provider before any store call.
        ActivityProvider.register(RuntimeEnvironment.getApplication());
        app.providers.DependencyProvider.INSTANCE.initialize();
        enable(true);
        // With the feature on and no rows, the pair holds an empty JSON array and true as its
        // second value.
        Pair none = new SdkEventStore().loadSdkEvents();
        assertEquals(true, none.getSecond());
        assertEquals(0, ((JSONArray) ((NameValuePair) none.getFirst()).getValue()).length());

        event("bug_reported", 2);
        event("survey_shown", 0);
        // Of the two rows, only the one with a count above zero comes back, and the pair's second
        // value turns false.
        Pair loaded = new SdkEventStore().loadSdkEvents();
        NameValuePair events = (NameValuePair) loaded.getFirst();
        assertEquals("sdk_events", events.getName());
        assertEquals("[{\"key\":\"bug_reported\",\"count\":2}]", events.getValue().toString());
        assertEquals(false, loaded.getSecond());

        enable(false);
        // With the flag off, the raw count query returns null.
        assertNull(SdkEventStore.queryEventCounts());
    }
}
