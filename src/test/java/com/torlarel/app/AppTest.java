/*
 * Checks that the application builds its dependency graph and starts the SDK: the graph's
 * providers hand out the expected types and shared instances, the app starts signed out with a
 * "general" notification channel, and the SDK picks up its app token from a system property. A
 * session then exists while an activity is in the foreground and is gone once that activity pauses
 * and stops.
 */
package com.torlarel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.NotificationManager;

import app.component.AppGraph;
import app.core2.AppConfig;
import app.executor.ExecutorHelper;
import app.location.LocationManager;
import app.loyalty.store.LoyaltyCardRepository;
import app.network.RtService;
import app.util2.SessionConfig;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import session.factory.ServiceLocator;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @BeforeClass
    public static void token() {
        // Set before the class so that the application Robolectric creates for the test can see
        // it; the appToken assertion depends on it.
        System.setProperty("sdk.app_token", "app-token");
    }

    @AfterClass
    public static void clear() {
        // Cleared so that test classes run later in the same JVM start without a token.
        System.clearProperty("sdk.app_token");
    }

    @Test
    public void theApplicationHoldsTheGraphAndStartsTheSdk() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        AppGraph graph = (AppGraph) app.generatedComponent();
        LocationManager location = (LocationManager) graph.sessionProvider.get();
        // Two gets returning the very same object show that sessionProvider hands out one shared
        // instance.
        assertSame(location, graph.sessionProvider.get());
        // The Gson held by networkProvider's repository must be the object accountProvider gives,
        // so the graph shares one instance between them.
        assertSame(graph.accountProvider.get(), ((LoyaltyCardRepository) graph.networkProvider.get()).getGson());
        assertNotNull((RtService) graph.tokenProvider.get());
        assertFalse(AppConfig.isLoggedIn());
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("general"));

        assertEquals("app-token", SessionConfig.getInstance().appToken);
        // A plain Activity brought to resumed is enough to put the app in the foreground; the
        // session work is queued, hence the drain before the check.
        ActivityController<Activity> front = Robolectric.buildActivity(Activity.class).setup();
        drain();
        assertNotNull(ServiceLocator.sessionManagerLazy.getValue().getCurrentSession());
        front.pause().stop();
        drain();
        assertNull(ServiceLocator.sessionManagerLazy.getValue().getCurrentSession());
    }

    /**
     * Waits for the "v3-session" executor by submitting an empty task and blocking on it for up to
     * a minute. It is done twice because a task run in the first round may queue a follow-up,
     * which the second empty task then waits behind; a stuck executor ends in a TimeoutException.
     */
    private static void drain() throws Exception {
        ExecutorHelper.getSingleThreadExecutor("v3-session").submit(() -> { }).get(1, TimeUnit.MINUTES);
        ExecutorHelper.getSingleThreadExecutor("v3-session").submit(() -> { }).get(1, TimeUnit.MINUTES);
    }
}
