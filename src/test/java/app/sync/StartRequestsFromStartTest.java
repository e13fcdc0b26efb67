package app.sync;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Field;

import app.config2.ConfigFlags;
import app.config2.TokenMappingConfig;
import app.util2.CorePreferences;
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
import org.robolectric.annotation.Config;
import stubs.server.Backend;
import stubs.server.SdkServer;

/** The SDK's start asks its server for the first-seen time, the country, the mapped token and the report categories, and keeps the answers. */
@RunWith(RobolectricTestRunner.class)
// A phone in French: its report categories are asked for (earlier tests' starts asked them in English within the day).
@Config(qualifiers = "fr-rFR")
public class StartRequestsFromStartTest {
    private static Thread.UncaughtExceptionHandler previous;
    private static JsonObject served;
    private static int sent;

    @BeforeClass
    public static void tokenAndServer() throws Exception {
        previous = Thread.getDefaultUncaughtExceptionHandler();
        System.setProperty("sdk.app_token", "app-token");
        SdkServer sdk = Backend.start().sdk();
        sent = sdk.reports.size();
        served = sdk.features;
        sdk.features = served.deepCopy();
        sdk.features.addProperty("token_mapping", true);
        sdk.mappedToken = "mapped-token";
        // As in a new phone's process, the first-seen state and the categories' task are made anew and the SDK's
        // preferences (the core's and the delegates') are looked up again (earlier tests' starts left theirs, or none
        // when no context was there yet).
        capture.settings.CaptureConfig.instance = null;
        ReportCategoriesTask.instance = null;
        Field corePrefs = CorePreferences.class.getDeclaredField("instance");
        corePrefs.setAccessible(true);
        corePrefs.set(null, null);
        Field prefs = app.preferences.PreferenceDelegates.class.getDeclaredField("prefsLazy");
        prefs.setAccessible(true);
        Field holder = app.lazyinit.LazyValue.class.getDeclaredField("holder");
        holder.setAccessible(true);
        holder.set(prefs.get(null), kotlin.LazyKt.lazy(app.preferences.SdkPrefsProvider.Companion.getInstance()));
        forgetTokenMapping();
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
        forgetTokenMapping();
        CrashHandlerTest.toBackground();
    }

    /** The token mapping's setting, which its property reads from the preferences once, is read again. */
    private static void forgetTokenMapping() throws Exception {
        Field delegate = TokenMappingConfig.class.getDeclaredField("isTokenMappingEnabled$delegate");
        delegate.setAccessible(true);
        Field initialized = app.preferences.SharedPreferenceProperty.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(delegate.get(null), true);
    }

    @Test
    public void theStartsQuestionsReachTheServerAndTheirAnswersAreKept() throws Exception {
        SdkServer sdk = Backend.start().sdk();
        SplashActivityTest.started("1d2e3f4a5b6c7d8e");
        Context app = RuntimeEnvironment.getApplication();
        assertNotNull(await(() -> sdk.reports.subList(sent, sdk.reports.size()).stream().anyMatch(r -> r.path.equals("/resolve_ip")) ? true : null));
        assertEquals("mapped-token", await(() -> "mapped-token".equals(TokenMappingConfig.INSTANCE.getMappedAppToken()) ? "mapped-token" : null));
        assertEquals(sdk.categories, await(() -> {
            String stored = app.getSharedPreferences("instabug", Context.MODE_PRIVATE).getString("ib_remote_report_categories", null);
            return stored == null ? null : JsonParser.parseString(stored);
        }));
        // The first-seen answer is kept with the app version it was asked for: the next start of this version asks no more.
        assertNotNull(await(() -> sdk.reports.subList(sent, sdk.reports.size()).stream().anyMatch(r -> r.path.equals("/first_seen")) ? true : null));
        assertEquals("42.02.01", await(() -> ((SharedPreferences) CorePreferences.getInstance().preferences).getString("instabug_last_app_version", null)));
    }
}
