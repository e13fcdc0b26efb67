package app.crash;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.crashlocator.CrashServiceLocator;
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

/** The SDK's start (with the app token) fetches its features and the crash and ANR features take their settings. */
@RunWith(RobolectricTestRunner.class)
public class CrashFeaturesFromStartTest {
    private static Thread.UncaughtExceptionHandler previous;
    private static JsonObject served;

    @BeforeClass
    public static void tokenAndServer() throws Exception {
        previous = Thread.getDefaultUncaughtExceptionHandler();
        System.setProperty("sdk.app_token", "app-token");
        Backend backend = Backend.start();
        served = backend.sdk().features;
        backend.sdk().features = served.deepCopy();
        backend.sdk().features.addProperty("crash_reporting", false);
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
        assertNotNull(await(() -> !CrashServiceLocator.INSTANCE.getCrashFlags().isCrashReportingAvailable()
                && AnrRegistry.get().isAnrV2Available() ? true : null));
        assertTrue(AnrRegistry.get().isAnrAvailable());
    }
}
