package app.crash;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.crashlocator.CrashServiceLocator;
import com.google.gson.JsonObject;
import com.torlarel.app.activity.SplashActivityTest;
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

    @Test
    public void theFetchedFeaturesSetTheCrashAndAnrSettings() throws Exception {
        assertFalse(AnrRegistry.get().isAnrAvailable());
        SplashActivityTest.started("0c1d2e3f4a5b6c7d");
        assertNotNull(await(() -> AnrRegistry.get().isAnrAvailable() ? true : null));
        assertTrue(AnrRegistry.get().isAnrV2Available());
        assertFalse(CrashServiceLocator.INSTANCE.getCrashFlags().isCrashReportingAvailable());
    }
}
