package app.sync;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import app.config2.ConfigFlags;
import app.config2.TokenMappingConfig;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torlarel.app.activity.SplashActivityTest;
import crash.CrashHandlerTest;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.server.Backend;
import stubs.server.SdkServer;

/** The SDK's start asks its server for the first-seen time, the country, the mapped token and the report categories, and keeps the answers. */
@RunWith(RobolectricTestRunner.class)
public class StartRequestsFromStartTest {
    private static Thread.UncaughtExceptionHandler previous;
    private static JsonObject served;

    @BeforeClass
    public static void tokenAndServer() throws Exception {
        previous = Thread.getDefaultUncaughtExceptionHandler();
        System.setProperty("sdk.app_token", "app-token");
        SdkServer sdk = Backend.start().sdk();
        served = sdk.features;
        sdk.features = served.deepCopy();
        sdk.features.addProperty("token_mapping", true);
        sdk.mappedToken = "mapped-token";
        sdk.categories.add(JsonParser.parseString("{\"slug\":\"report-a-problem\",\"name\":\"Report a problem\",\"subs\":[{\"name\":\"Payments\"}]}"));
    }

    @AfterClass
    public static void clear() throws Exception {
        SdkServer sdk = Backend.start().sdk();
        sdk.features = served;
        sdk.mappedToken = null;
        sdk.categories.remove(0);
        System.clearProperty("sdk.app_token");
        Thread.setDefaultUncaughtExceptionHandler(previous);
    }

    /** The mapping goes off again and the app goes to the background, as the next tests expect. */
    @After
    public void background() throws Exception {
        ConfigFlags.tokenMappingEnabledPref.set(false);
        TokenMappingConfig.INSTANCE.setMappedAppToken("");
        CrashHandlerTest.toBackground();
    }

    @Test
    public void theStartsQuestionsReachTheServerAndTheirAnswersAreKept() throws Exception {
        SdkServer sdk = Backend.start().sdk();
        SplashActivityTest.started("1d2e3f4a5b6c7d8e");
        Context app = RuntimeEnvironment.getApplication();
        assertNotNull(await(() -> sdk.reports.stream().filter(r -> r.path.equals("/resolve_ip")).findFirst().orElse(null)));
        assertEquals("mapped-token", await(() -> "mapped-token".equals(TokenMappingConfig.INSTANCE.getMappedAppToken()) ? "mapped-token" : null));
        assertEquals(sdk.categories, await(() -> {
            String stored = app.getSharedPreferences("instabug", Context.MODE_PRIVATE).getString("ib_remote_report_categories", null);
            return stored == null ? null : JsonParser.parseString(stored);
        }));
        // The first-seen answer is kept with the app version it was asked for: the next start of this version asks no more.
        assertNotNull(await(() -> sdk.firstSeen.isEmpty() ? null : true));
        assertEquals("42.02.01", await(() -> app.getSharedPreferences("instabug", Context.MODE_PRIVATE).getString("instabug_last_app_version", null)));
    }
}
