package apm;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import apm.locator.ServiceLocator;
import app.core2.HomeTab;
import app.core3.FeaturesManager;
import com.google.gson.JsonObject;
import com.torlarel.app.activity.MainActivity;
import com.torlarel.app.activity.SplashActivityTest;
import crash.CrashHandlerTest;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.server.Backend;
import stubs.server.SdkServer;

/** With the SDK on, the APM starts with it: the app's cold launch, its backend calls and its screens' loading land in the APM's tables. */
@RunWith(RobolectricTestRunner.class)
public class ApmFromStartTest {
    private static JsonObject served;

    @BeforeClass
    public static void tokenAndServer() throws Exception {
        System.setProperty("sdk.app_token", "app-token");
        SdkServer sdk = Backend.start().sdk();
        served = sdk.features;
        sdk.features = served.deepCopy();
        sdk.features.addProperty("apm", true);
        sdk.features.addProperty("apm_w3c_external_trace_id", true);
        sdk.features.addProperty("apm_w3c_generated_header", true);
    }

    /** The features go back as they were, and the W3C settings, kept once read, are forgotten. */
    @AfterClass
    public static void clear() throws Exception {
        Backend.start().sdk().features = served;
        FeaturesManager.getInstance().getFeaturesAvailability().keySet().removeIf(key -> key.startsWith("APM_W3C"));
        System.clearProperty("sdk.app_token");
    }

    @After
    public void background() throws Exception {
        SplashActivityTest.settle();
        CrashHandlerTest.toBackground();
    }

    /** The first row of the table that matches, or null. */
    private static Cursor row(String table, String where, String... args) {
        Cursor cursor = ServiceLocator.getDatabaseManager().openDatabase().query(table, null, where, args, null, null, null);
        if (cursor.moveToFirst()) return cursor;
        cursor.close();
        return null;
    }

    @Test
    public void theColdLaunchAndTheBackendCallsAreRecorded() throws Exception {
        SplashActivityTest.started("1a2b3c4d5e6f7a8b");
        // The home feed's calls to the backend, each a network log of the APM's session with a generated W3C header.
        Cursor log = await(() -> row("apm_network_log", "url LIKE ? AND method = 'GET' AND response_code = 200", "%/v2/%"));
        assertNotNull(log);
        Cursor session = row("apm_session_table", "session_id = ?", log.getString(log.getColumnIndex("session_id")));
        assertNotNull(session);
        String traceparent = log.getString(log.getColumnIndex("generated_w3c_trace_id"));
        assertTrue(traceparent, traceparent.matches("00-[0-9a-f]{32}-[0-9a-f]{16}-01"));
        // The cold launch, ended on the first activity's start, with its three stages.
        Cursor launch = row("app_launch", "name = 'cold'");
        assertNotNull(launch);
        assertTrue(launch.getString(launch.getColumnIndex("screen_name")).endsWith("SplashActivity"));
        assertTrue(launch.getLong(launch.getColumnIndex("duration")) >= 0);
        assertEquals(3, count("app_launch_attributes", "app_launch_id = ? AND attribute_value != 'null'", launch.getString(0)));
    }

    private static int count(String table, String where, String... args) {
        return ServiceLocator.getDatabaseManager().openDatabase().query(table, null, where, args, null, null, null).getCount();
    }

    @Test
    public void eachScreensLoadingIsRecorded() throws Exception {
        MainActivity main = SplashActivityTest.started("2b3c4d5e6f7a8b9c");
        // The main screen's loading, from its creation to its first resume, with its three stages.
        Cursor trace = await(() -> row("apm_ui_traces", "trace_name = 'MainActivity' AND session_id IS NOT NULL"));
        assertNotNull(trace);
        Cursor loading = row("apm_ui_loading", "ui_trace_id = ? AND duration_micro > 0", trace.getString(0));
        assertNotNull(loading);
        assertEquals(3, count("apm_ui_loading_stages", "ui_loading_metric_id = ?", loading.getString(0)));
        // The Menu tab's fragment, from its creation to its resume, with its steps.
        main.selectTab(HomeTab.MENU);
        Cursor span = await(() -> row("apm_fragment_spans", "fragment_name = 'MenuFragment' AND session_id IS NOT NULL"));
        assertNotNull(span);
        assertEquals(4, count("apm_fragment_spans_events", "fragment_id = ?", span.getString(0)));
    }
}
