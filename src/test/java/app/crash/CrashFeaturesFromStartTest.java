/*
 * Starts the app against a test backend whose SDK feature response is edited for this class, then
 * waits for the fetched features to reach the crash, ANR, terminations and exit-info flag holders.
 * The class setup swaps the backend's features for an edited deep copy and keeps the served
 * object. The class teardown assigns that object back, clears the app-token system property and
 * restores the default uncaught-exception handler. After each test the app is sent to the
 * background.
 */
package app.crash;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.crashlocator.CrashServiceLocator;
import app.exitinfo.ExitInfoFlagsHolder;
import app.terminations.TerminationsServiceLocator;
import com.google.gson.JsonObject;
import com.torlarel.app.activity.SplashActivityTest;
import crash.CrashHandlerTest;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import provider.factories.AnrRegistry;
import stubs.server.Backend;

/** The SDK's start (with the app token) fetches its features and the crash, ANR, terminations and crash diagnostics features take their settings. */
@RunWith(RobolectricTestRunner.class)
public class CrashFeaturesFromStartTest {
    /**
     * The default uncaught-exception handler from before the class ran. clear() puts it back so
     * that any replacement made while the app ran does not carry over into later test classes.
     */
    private static Thread.UncaughtExceptionHandler previous;
    /**
     * The backend's features as they were served before this class changed them. clear() assigns
     * this object back.
     */
    private static JsonObject served;

    @BeforeClass
    public static void tokenAndServer() throws Exception {
        previous = Thread.getDefaultUncaughtExceptionHandler();
        System.setProperty("sdk.app_token", "app-token");
        Backend backend = Backend.start();
        served = backend.sdk().features;
        // The edits below go to a deep copy, so served stays unchanged and can be restored as it
        // was.
        backend.sdk().features = served.deepCopy();
        backend.sdk().features.addProperty("crash_reporting", false);
        // The served features must already hold a "crashes" object; otherwise this is null and the
        // add calls below throw. The terminations and exit_info objects are added inside it.
        JsonObject crashes = backend.sdk().features.getAsJsonObject("crashes");
        JsonObject terminations = new JsonObject();
        terminations.addProperty("enabled", true);
        terminations.addProperty("time_between_sessions", 5000);
        crashes.add("android_user_termination", terminations);
        JsonObject exitInfo = new JsonObject();
        exitInfo.addProperty("enabled", true);
        crashes.add("exit_info", exitInfo);
    }

    @AfterClass
    public static void clear() throws Exception {
        Backend.start().sdk().features = served;
        System.clearProperty("sdk.app_token");
        Thread.setDefaultUncaughtExceptionHandler(previous);
    }

    /** The app goes to the background, as the next tests expect (as after CrashHandlerTest's). */
    @After
    public void background() throws Exception {
        CrashHandlerTest.toBackground();
    }

    @Test
    public void theFetchedFeaturesSetTheCrashAndAnrSettings() throws Exception {
        SplashActivityTest.started("0c1d2e3f4a5b6c7d");
        // The lambda gives null until three things hold: crash reporting is off, ANR v2 is on and
        // the 5000 ms gap between sessions has arrived. The assertion therefore fails if the
        // edited features never reach the flags.
        assertNotNull(await(() -> !CrashServiceLocator.INSTANCE.getCrashFlags().isCrashReportingAvailable()
                && AnrRegistry.get().isAnrV2Available() && TerminationsServiceLocator.INSTANCE.getTerminationFlags().getTimeBetweenSessions() == 5000L ? true : null));
        assertTrue(AnrRegistry.get().isAnrAvailable());
        // The app terminations' and crash diagnostics' parts of the response.
        assertTrue(TerminationsServiceLocator.INSTANCE.getTerminationFlags().getEnabled());
        assertTrue(ExitInfoFlagsHolder.INSTANCE.getExitInfoFlags().getEnabled());
    }
}
