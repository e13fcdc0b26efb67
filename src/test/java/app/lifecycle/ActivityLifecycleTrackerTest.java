/*
 * Drives real activity lifecycles under Robolectric and checks how the tracker opens and closes
 * sessions. setUp registers the activity provider and both lifecycle callbacks. Each test then
 * starts or stops activities and calls drain on the named executor, so the queued session work has
 * finished before the session manager or the session_table row is read. A session starts when an
 * activity starts. Online, it ends when the app leaves the front, and its duration is stored both
 * in its row and in shared preferences. Offline, it outlives the stop and ends on a memory trim.
 * An SDK stop event also ends it, and tearDown trims memory so an open session does not reach the
 * next test.
 */
package app.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.database.Cursor;
import android.net.ConnectivityManager;

import app.core3.ActivityProvider;
import app.executor.ExecutorHelper;
import app.screens.ConsentConfig;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;

import session.core.SessionCore;
import session.data.SessionManager;
import session.factory.ServiceLocator;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleTrackerTest {
    /** Play Core's host of the in-app review dialog, by its simple name. */
    public static class PlayCoreDialogWrapperActivity extends Activity {
    }

    private Application app;
    private SessionManager manager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Each test starts with no activity started, whatever a test before left.
        ConsentConfig.settings.consent.state = 0;
        ActivityProvider.register(app);
        // Application calls lifecycle callbacks in the order they were registered, so
        // ConsentConfig sees each activity event before the tracker does.
        app.registerActivityLifecycleCallbacks(ConsentConfig.INSTANCE);
        app.registerActivityLifecycleCallbacks(ActivityLifecycleTracker.INSTANCE);
        // Tests read the current session from the manager that the lazy locator holds.
        manager = ServiceLocator.sessionManagerLazy.getValue();
    }

    @After
    public void tearDown() throws Exception {
        // The UI-hidden trim level is the same signal that ends an offline session in the test
        // below, and here it closes whatever session a test left running.
        ActivityLifecycleTracker.INSTANCE.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        drain("v3-session");
    }

    /**
     * Submits an empty task and blocks up to a minute for it; on a single-thread executor that
     * task cannot run until every task queued before it has run.
     */
    private static void drain(String executor) throws Exception {
        // Twice: a task may queue another one behind it.
        ExecutorHelper.getSingleThreadExecutor(executor).submit(() -> { }).get(1, TimeUnit.MINUTES);
        ExecutorHelper.getSingleThreadExecutor(executor).submit(() -> { }).get(1, TimeUnit.MINUTES);
    }

    /**
     * Looks up one session_table row by session id, failing the test when there is none, and
     * returns the cursor already on that row so callers read columns straight away.
     */
    private static Cursor session(String id) {
        Cursor cursor = SessionCore.getInstance().getDatabase().query("session_table", "session_id = ?",
                java.util.Collections.singletonList(new app.database.QueryArg(id, true)));
        assertTrue(cursor.moveToFirst());
        return cursor;
    }

    @Test
    public void aSessionLastsWhileTheAppIsInFront() throws Exception {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        drain("v3-session");
        SessionManager.Session running = manager.getCurrentSession();
        assertNotNull(running);
        Cursor row = session(running.getId());
        // A running session has no duration yet, so its duration column is still null.
        assertTrue(row.isNull(row.getColumnIndexOrThrow("duration")));
        // The os column holds "SDK Level " followed by the device API level.
        assertEquals("SDK Level " + android.os.Build.VERSION.SDK_INT, row.getString(row.getColumnIndexOrThrow("os")));

        controller.pause().stop();
        drain("v3-session");
        assertNull(manager.getCurrentSession());
        row = session(running.getId());
        // After the only activity stops, the session's row gets a non-negative duration. The
        // preferences entry under the session id must match it, and the -1 default would fail the
        // check if the entry were missing.
        long duration = row.getLong(row.getColumnIndexOrThrow("duration"));
        assertTrue(duration >= 0);
        assertEquals(duration, app.getSharedPreferences("ibg_session_duration", 0).getLong(running.getId(), -1));

        // Back in front: a new session.
        ActivityController<Activity> next = Robolectric.buildActivity(Activity.class).setup();
        drain("v3-session");
        assertNotNull(manager.getCurrentSession());
        // Coming back to the front opens a new session with its own id rather than resuming the
        // old one.
        assertFalse(running.getId().equals(manager.getCurrentSession().getId()));
        next.pause().stop();
    }

    @Test
    public void offlineTheSessionEndsOnlyWhenMemoryIsTrimmed() throws Exception {
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class));
        // With no active network info, the device looks offline to connectivity checks.
        connectivity.setActiveNetworkInfo(null);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        drain("v3-session");
        controller.pause().stop();
        drain("v3-session");
        // Offline, stopping the last activity leaves the session open.
        assertNotNull(manager.getCurrentSession());

        ActivityLifecycleTracker.INSTANCE.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        drain("v3-session");
        assertNull(manager.getCurrentSession());
    }

    @Test
    public void theReviewDialogIsRecordedWithTheSession() throws Exception {
        ActivityController<Activity> main = Robolectric.buildActivity(Activity.class).setup();
        drain("v3-session");
        String id = manager.getCurrentSession().getId();

        // The dialog activity is started on top of the main one. Its executor is drained after it
        // starts and again after it is destroyed, so whatever it records is done before the
        // session is closed and read.
        ActivityController<PlayCoreDialogWrapperActivity> dialog = Robolectric.buildActivity(PlayCoreDialogWrapperActivity.class).setup();
        drain("RATING_DIALOG_EXECUTOR");
        dialog.pause().stop().destroy();
        drain("RATING_DIALOG_EXECUTOR");
        // The main activity is still started, so the session goes on.
        drain("v3-session");
        assertNotNull(manager.getCurrentSession());

        main.pause().stop();
        drain("v3-session");
        Cursor row = session(id);
        // rating_dialog_detection is stored as JSON. Start and duration may be zero, but shown_at
        // must be positive.
        JSONObject detection = new JSONObject(row.getString(row.getColumnIndexOrThrow("rating_dialog_detection")));
        assertTrue(detection.getLong("start") >= 0);
        assertTrue(detection.getLong("duration") >= 0);
        assertTrue(detection.getLong("shown_at") > 0);
    }

    @Test
    public void stoppingTheSdkEndsTheRunningSession() throws Exception {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        drain("v3-session");
        String id = manager.getCurrentSession().getId();

        // An SdkStopEvent ends the session at once, with the activity still started, and its
        // duration is written.
        EventDispatcher.dispatch(new app.coreevents.SdkStopEvent(), false);
        drain("v3-session");
        assertNull(manager.getCurrentSession());
        Cursor row = session(id);
        assertFalse(row.isNull(row.getColumnIndexOrThrow("duration")));
        // The activity is stopped after the checks so it does not stay started.
        controller.pause().stop();
    }
}
