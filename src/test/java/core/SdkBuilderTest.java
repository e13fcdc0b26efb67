/*
 * Checks SdkBuilder against session tracking. A blank token logs an abort and leaves no session
 * when an activity starts. A real token makes a session start with the activity and end when it
 * pauses and stops. Each step lets the v3-session executor drain before reading the
 * SessionManager, and tear-down backgrounds the app so the next test starts without a session.
 */
package core;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;

import app.core3.ActivityProvider;
import app.executor.ExecutorHelper;
import app.lifecycle.ActivityLifecycleTracker;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import session.data.SessionManager;
import session.factory.ServiceLocator;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SdkBuilderTest {
    private final SessionManager manager = ServiceLocator.sessionManagerLazy.getValue();

    @After
    public void tearDown() throws Exception {
        ActivityLifecycleTracker.INSTANCE.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        drain();
    }

    /**
     * A single-thread executor runs tasks in order, so an empty task finishes only after all work
     * queued before it; the second round also waits for work that those tasks queued in turn.
     */
    private static void drain() throws Exception {
        ExecutorHelper.getSingleThreadExecutor("v3-session").submit(() -> { }).get(1, TimeUnit.MINUTES);
        ExecutorHelper.getSingleThreadExecutor("v3-session").submit(() -> { }).get(1, TimeUnit.MINUTES);
    }

    @Test
    public void aBuiltSdkTracksSessionsAndAnEmptyTokenBuildsNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityProvider.register(app);

        // " \n" is whitespace only, which the builder treats as an invalid token, as the logged
        // message checked below shows.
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
}
