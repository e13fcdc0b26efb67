package app.lorsarix;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import app.lorsarix.di.LorsaRixServiceLocator;
import app.loyalty.store.AnimationVisibility;
import app.loyalty.store.LoyaltyCardRepository;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torlarel.app.activity.SplashActivity;
import com.torlarel.app.activity.SplashActivityTest;
import crash.CrashHandlerTest;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.server.Backend;
import stubs.server.SdkServer;

/**
 * With fatal hangs on in the features, a main thread blocked longer than their sensitivity becomes a fatal hang sent to the SDK's server,
 * again after the app has been in the background.
 */
@RunWith(RobolectricTestRunner.class)
public class FatalHangFromStartTest {
    private static Thread.UncaughtExceptionHandler previous;
    private static JsonObject served;

    @BeforeClass
    public static void tokenAndServer() throws Exception {
        previous = Thread.getDefaultUncaughtExceptionHandler();
        System.setProperty("sdk.app_token", "app-token");
        SdkServer sdk = Backend.start().sdk();
        served = sdk.features;
        sdk.features = served.deepCopy();
        sdk.features.getAsJsonObject("crashes").addProperty("fatal_hangs", true);
        sdk.features.getAsJsonObject("crashes").addProperty("fatal_hangs_sensitivity", 1500);
    }

    @AfterClass
    public static void clear() throws Exception {
        Backend.start().sdk().features = served;
        // The fatal hangs' settings (kept in memory once read) go back to the defaults for the tests after.
        LorsaRixServiceLocator.INSTANCE.getConfigurationsHandler().handleConfiguration(
                "{\"crashes\":{\"fatal_hangs\":false,\"fatal_hangs_sensitivity\":2000}}");
        System.clearProperty("sdk.app_token");
        Thread.setDefaultUncaughtExceptionHandler(previous);
    }

    /**
     * The detector stops, the start's page loads end and their app data hash, kept in the app's one data store, is
     * forgotten (as LeaderBoardFromMenuTest does), and the app goes to the background, as the next tests expect.
     */
    @After
    public void background() throws Exception {
        LorsaRixServiceLocator.INSTANCE.getCoordinator().stop();
        SplashActivityTest.settle();
        LoyaltyCardRepository store = new LoyaltyCardRepository(RuntimeEnvironment.getApplication(), new Gson());
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> LoyaltyCardRepository.Companion.update(store.getDataStore(), (prefs, c) -> {
            prefs.remove(AnimationVisibility.INSTANCE.getExpiryDate());
            return Unit.INSTANCE;
        }, cont));
        CrashHandlerTest.toBackground();
    }

    @Test
    public void aBlockedMainThreadIsSentAsAFatalHang() throws Exception {
        SdkServer sdk = Backend.start().sdk();
        SplashActivityTest.started("6a5b4c3d2e1f0a9b");
        LorsaRixCoordinator coordinator = LorsaRixServiceLocator.INSTANCE.getCoordinator();
        // The fetched features turned the detector on, with an activity started.
        assertNotNull(await(() -> coordinator.getDetectorThread()));
        // The main thread stays busy past the sensitivity.
        Thread.sleep(3000);
        SdkServer.Report sent = await(() -> sdk.reports.stream().filter(r -> r.path.equals("/crashes")
                && r.body.contains("Fatal Hang")).findFirst().orElse(null));
        assertNotNull(sent);
        assertEquals("app-token", sent.appToken);
        // Its title, as the app wrote it, and the blocked main thread's stack (this test's sleep).
        assertTrue(sent.body.contains("The app’s main thread was unresponsive for more than 1500 milliseconds"));
        assertTrue(sent.body.contains("FatalHangFromStartTest.aBlockedMainThreadIsSentAsAFatalHang"));

        // The app goes to the background (its detector sleeps) and the user opens it again from its icon: the feature
        // wakes with a fresh detector, and a second hang is sent too.
        LorsaRixDetector first = coordinator.getDetectorThread();
        CrashHandlerTest.toBackground();
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        assertNotNull(await(() -> coordinator.getDetectorThread() != null && coordinator.getDetectorThread() != first ? true : null));
        Thread.sleep(3000);
        assertNotNull(await(() -> sdk.reports.stream().filter(r -> r.path.equals("/crashes") && r.body.contains("Fatal Hang")).count() > 1 ? true : null));
    }
}
