package app.background;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import app.storage.StorageUtils;

import com.torlarel.app.activity.SplashActivityTest;

import com.google.gson.JsonObject;
import com.instabug.library.settings.SettingsManager;

import crash.CrashHandlerTest;

import java.io.File;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import reporting.settings.ReportingSettings;
import stubs.server.Backend;
import stubs.server.SdkServer;

/** The SDK's start-up housekeeping and remote configuration, as the application's start builds the SDK (an app token set). */
@RunWith(RobolectricTestRunner.class)
public class SdkStartupFromStartTest {
    private static JsonObject served;

    /** The SDK's server gives proactive reporting a ten-minute gap between its prompts. */
    @BeforeClass
    public static void tokenAndServer() throws Exception {
        System.setProperty("sdk.app_token", "app-token");
        SdkServer sdk = Backend.start().sdk();
        served = sdk.features;
        sdk.features = served.deepCopy();
        JsonObject proactive = new JsonObject();
        proactive.addProperty("gap_between_modals_seconds", 600);
        JsonObject bugs = new JsonObject();
        bugs.add("proactive_reporting", proactive);
        sdk.features.add("bugs", bugs);
    }

    @AfterClass
    public static void clear() throws Exception {
        Backend.start().sdk().features = served;
        // The SDK's settings keep the built token; later tests start without it.
        SettingsManager.getInstance().setAppToken(null);
        System.clearProperty("sdk.app_token");
    }

    /** The settings live in the SDK's preferences, which it looks up once per process: they go back to the default. */
    @After
    public void defaultGap() {
        ReportingSettings.INSTANCE.setModalsGapBEValue(86400L);
    }

    @Test
    public void theBuiltSdkMakesItsVideoFolderAndMigratesTheAppLocales() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The video folder is new on this phone: the start makes it (and empties it, as on every start).
        File vusf = new File(StorageUtils.getExternalDir(context) + "/vusf/");
        assertNotNull(await(() -> vusf.isDirectory() ? vusf : null));
        // The app locales' migration ran, and marked itself done by enabling AppCompat's locales service.
        ComponentName service = new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
        assertNotNull(await(() -> context.getPackageManager().getComponentEnabledSetting(service)
                == PackageManager.COMPONENT_ENABLED_STATE_ENABLED ? service : null));
    }

    @Test
    public void theFeaturesFetchedAtTheStartSetTheReportingSettings() throws Exception {
        assertNotNull(await(() -> ReportingSettings.INSTANCE.getModalsGapBEValue() == 600L ? true : null));
        // What the server left out takes its default.
        assertEquals(2L, ReportingSettings.INSTANCE.getDetectionGapBEValue());
        assertTrue(ReportingSettings.INSTANCE.getShouldDropLogs());
    }

    /** The splash names the user, the app and the device to the built SDK; the session that ends as the app leaves carries them. */
    @Test
    public void theSessionSentCarriesTheUsersAttributes() throws Exception {
        SdkServer sdk = Backend.start().sdk();
        SplashActivityTest.started("3b1e9d7c5a0f2468");
        CrashHandlerTest.toBackground();
        SdkServer.Report sent = await(() -> sdk.reports.stream()
                .filter(r -> r.path.equals("/sessions") && r.body.contains("3b1e9d7c5a0f2468")).findFirst().orElse(null));
        assertNotNull(sent);
        assertTrue(sent.body, sent.body.contains("DEVICE_UID") && sent.body.contains("USER_ID")
                && sent.body.contains("APPLICATION_ID") && sent.body.contains("com.paytronix.parkers"));
    }
}
