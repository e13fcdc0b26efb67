package app.screens;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.background.ReportEntry;
import app.core2.HomeTab;
import app.di.factory.CoreRegistry;
import app.di.factory.CoreServicesKt;

import com.google.gson.JsonObject;
import com.instabug.library.settings.SettingsManager;
import com.torlarel.app.activity.MainActivity;
import com.torlarel.app.activity.SplashActivityTest;

import crash.CrashHandlerTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.Backend;
import stubs.server.SdkServer;

/** The SDK's screen tree, as the application's start (an app token set) registers it: the fragments' states become repro steps. */
@RunWith(RobolectricTestRunner.class)
public class ScreensFromStartTest {
    private static JsonObject served;

    /** The SDK's server turns session replay on, whose repro captures take the user's steps. */
    @BeforeClass
    public static void tokenAndServer() throws Exception {
        System.setProperty("sdk.app_token", "app-token");
        SdkServer sdk = Backend.start().sdk();
        served = sdk.features;
        sdk.features = served.deepCopy();
        sdk.features.addProperty("session_replay_enabled", true);
    }

    @AfterClass
    public static void clear() throws Exception {
        Backend.start().sdk().features = served;
        SettingsManager.getInstance().setAppToken(null);
        System.clearProperty("sdk.app_token");
    }

    @After
    public void background() throws Exception {
        SplashActivityTest.settle();
        CrashHandlerTest.toBackground();
    }

    /** The steps (by type and screen) that the SDK's repro steps hold from index {@code from} on. */
    private static List<String> steps(int from) {
        List<String> steps = new ArrayList<>();
        for (Object o : CoreServicesKt.getReproStepsJob(CoreRegistry.INSTANCE).snapshotSteps()) {
            ReportEntry step = (ReportEntry) o;
            steps.add(step.getStepType() + " " + step.getScreenName());
        }
        return steps.subList(Math.min(from, steps.size()), steps.size());
    }

    @Test
    public void theFragmentsATabSwitchShowsAndHidesAreReproSteps() throws Exception {
        MainActivity main = SplashActivityTest.started("5e6f7a8b9c0d1e2f");
        // The home feed's fragment started on the main screen.
        assertTrue(steps(0).contains("FRAGMENT_STARTED DiscountListFragment"));
        int before = steps(0).size();
        main.selectTab(HomeTab.MENU);
        assertNotNull(await(() -> steps(before).contains("FRAGMENT_RESUMED MenuFragment") ? true : null));
        List<String> after = steps(before);
        assertTrue(after.toString(), after.indexOf("FRAGMENT_PAUSED DiscountListFragment") < after.indexOf("FRAGMENT_RESUMED MenuFragment"));
        assertNotNull(await(() -> steps(before).contains("FRAGMENT_DETACHED DiscountListFragment") ? true : null));
    }
}
