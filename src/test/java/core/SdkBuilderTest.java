package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.core3.ActivityProvider;
import app.executor.ExecutorHelper;
import app.lifecycle.ActivityLifecycleTracker;
import app.screens.ConsentConfig;
import app.util2.SessionConfig;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import session.data.SessionManager;
import session.factory.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class SdkBuilderTest {
    private final SessionManager manager = ServiceLocator.sessionManagerLazy.getValue();

    @Before
    public void setUp() {
        // Each test starts with no activity started, whatever a test before left.
        ConsentConfig.settings.consent.state = 0;
    }

    @After
    public void tearDown() throws Exception {
        ActivityLifecycleTracker.INSTANCE.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        drain();
    }

    private static void drain() throws Exception {
        ExecutorHelper.getSingleThreadExecutor("v3-session").submit(() -> { }).get();
        ExecutorHelper.getSingleThreadExecutor("v3-session").submit(() -> { }).get();
    }

    @Test
    public void aBuiltSdkTracksSessionsAndAnEmptyTokenBuildsNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityProvider.register(app);

        new SdkBuilder(app, " \n").build();
        Robolectric.buildActivity(Activity.class).setup();
        drain();
        assertNull(manager.getCurrentSession());
        assertTrue(ShadowLog.getLogsForTag("IBG-Core").stream()
                .anyMatch(item -> item.msg.equals("Invalid application token. Abort building the SDK")));

        new SdkBuilder(app, "app-token").build();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        drain();
        assertNotNull(manager.getCurrentSession());
        controller.pause().stop();
        drain();
        assertNull(manager.getCurrentSession());
    }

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
