/*
 * Builds the SDK once through the splash screen and waits for the fetched features to turn ANR v2
 * on. It then records an ANR exit with a two-thread trace in Robolectric's activity manager and
 * builds the SDK again. The test waits for the stub server to receive the ANR and checks the
 * report's main thread, other threads, message and version. The app-token system property and the
 * default uncaught exception handler are set for the class and put back afterwards.
 */
package app.anr2;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;
import com.google.gson.JsonObject;
import com.instabug.library.settings.SettingsManager;
import com.torlarel.app.activity.SplashActivityTest;
import core.SdkBuilder;
import crash.CrashHandlerTest;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;
import provider.factories.AnrRegistry;
import stubs.server.Backend;
import stubs.server.SdkServer;

/** An ANR the system recorded as the app's exit becomes an ANR report at the next start and reaches the SDK's server. */
@RunWith(RobolectricTestRunner.class)
public class AnrFromExitInfoTest {
    /**
     * Saved before any SDK build, so the default handler can be restored once the class has run.
     */
    private static Thread.UncaughtExceptionHandler previous;

    @BeforeClass
    public static void tokenAndServer() throws Exception {
        previous = Thread.getDefaultUncaughtExceptionHandler();
        System.setProperty("sdk.app_token", "app-token");
        Backend.start();
    }

    @AfterClass
    public static void clear() {
        // The SDK's settings keep the built token; later tests start without it.
        SettingsManager.getInstance().setAppToken(null);
        System.clearProperty("sdk.app_token");
        Thread.setDefaultUncaughtExceptionHandler(previous);
    }

    @After
    public void background() throws Exception {
        CrashHandlerTest.toBackground();
    }

    @Test
    public void anAnrExitIsSentAtTheNextStart() throws Exception {
        SdkServer sdk = Backend.start().sdk();
        SplashActivityTest.started("5d4c3b2a1f0e9d8c");
        // The features fetched at the start turn ANR v2 on.
        assertNotNull(await(() -> AnrRegistry.get().isAnrV2Enabled() ? true : null));
        // Thread blocks in the system's dump format, split by a blank line: the blocked "main"
        // thread, whose "at" line becomes the stack, and a waiting "pool-1" thread.
        String trace = "\"main\" prio=5 tid=1 Blocked\n  at app.ordering.Basket.total(Basket.kt:42)\n\n"
                + "\"pool-1\" prio=5 tid=12 Waiting\n  at java.lang.Object.wait(Native Method)\n";
        Context context = RuntimeEnvironment.getApplication();
        ShadowActivityManager manager = shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        // The exit is recorded with REASON_ANR and the trace above as its stream; it has to exist
        // before the next build reads the exit history.
        manager.addApplicationExitInfo(ShadowActivityManager.ApplicationExitInfoBuilder.newBuilder()
                .setReason(ApplicationExitInfo.REASON_ANR).setTimestamp(System.currentTimeMillis())
                .setTraceInputStream(new ByteArrayInputStream(trace.getBytes(StandardCharsets.UTF_8))).build());

        // Building the SDK again acts as the next start, which turns the recorded ANR exit into a
        // report and sends it.
        new SdkBuilder(RuntimeEnvironment.getApplication(), "app-token").build();
        JsonObject anr = await(() -> {
            // The server's ANR list is read while holding the server object's lock; await keeps
            // polling until a first ANR has arrived.
            synchronized (sdk) {
                return sdk.anrs.isEmpty() ? null : sdk.anrs.get(0);
            }
        });
        assertNotNull(anr);
        JsonObject main = anr.getAsJsonObject("main_thread_data");
        assertEquals("at app.ordering.Basket.total(Basket.kt:42)", main.get("stackTrace").getAsString());
        // Threads other than main are listed by name in their own array, here just "pool-1".
        assertEquals("pool-1", anr.getAsJsonArray("rest_of_threads_data").get(0).getAsJsonObject().get("name").getAsString());
        // The message names a fixed 5000 ms whatever the trace says.
        assertEquals("ANRError: Application Not Responding for at least 5000 ms.", anr.get("message").getAsString());
        assertEquals("v2", anr.get("anr_version").getAsString());
    }
}
