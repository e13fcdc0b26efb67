package crash;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.crashdb.CrashStore;
import app.crashlocator.CrashServiceLocator;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.net.ConnectivityManager;
import app.executor.ExecutorHelper;
import app.lifecycle.ActivityLifecycleTracker;
import app.screens.ConsentConfig;
import com.torlarel.app.activity.SplashActivityTest;
import core.SdkBuilder;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import stubs.server.Backend;
import stubs.server.SdkServer;

/** A crash in the running app is kept by the SDK's crash handler and sent to the SDK's server at the next start. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
    private static Thread.UncaughtExceptionHandler previous;

    @BeforeClass
    public static void tokenAndServer() throws Exception {
        previous = Thread.getDefaultUncaughtExceptionHandler();
        System.setProperty("sdk.app_token", "app-token");
        Backend.start();
    }

    @AfterClass
    public static void clear() {
        System.clearProperty("sdk.app_token");
        Thread.setDefaultUncaughtExceptionHandler(previous);
    }

    @After
    public void background() throws Exception {
        toBackground();
    }

    /** The app goes to the background (no activity started), which ends its session, as the next tests expect. */
    public static void toBackground() throws Exception {
        ConsentConfig.settings.consent.state = 0;
        ActivityLifecycleTracker.INSTANCE.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        ExecutorHelper.getSingleThreadExecutor("v3-session").submit(() -> { }).get(1, TimeUnit.MINUTES);
        ExecutorHelper.getSingleThreadExecutor("v3-session").submit(() -> { }).get(1, TimeUnit.MINUTES);
    }

    @Test
    public void aCrashIsStoredAndSentAtTheNextStart() throws Exception {
        SdkServer sdk = Backend.start().sdk();
        SplashActivityTest.started("9a8b7c6d5e4f3a2b");
        // The features the SDK fetched at its start keep crash reporting on.
        assertNotNull(await(() -> CrashServiceLocator.INSTANCE.getCrashFlags().isCrashReportingAvailable() ? true : null));
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("The basket lost its items");
        });
        worker.start();
        worker.join(60_000);
        assertNotNull(await(() -> CrashStore.count() > 0 ? true : null));

        new SdkBuilder(RuntimeEnvironment.getApplication(), "app-token").build();
        SdkServer.Report sent = await(() -> {
            synchronized (sdk) {
                return sdk.reports.stream().filter(r -> r.path.equals("/crashes")
                        && r.body.contains("The basket lost its items")).findFirst().orElse(null);
            }
        });
        assertNotNull(sent);
        assertEquals("app-token", sent.appToken);
        assertNotNull(await(() -> CrashStore.count() == 0 ? true : null));
    }

    /** With early capture on, the SDK's next start sends the crash cached under instabug/early-crashes/ to the SDK's server. */
    @Test
    public void aCachedEarlyCrashIsSentAtTheStart() throws Exception {
        SdkServer sdk = Backend.start().sdk();
        SplashActivityTest.started("1f2e3d4c5b6a7980");
        // Early capture turns on and a crash is cached, as a crash early in start-up leaves them for the next start.
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("instabug_crash_minimal", Context.MODE_PRIVATE).edit()
                .putBoolean("an_crash_early_capture", true).commit();
        // The SDK's cache keeps the folder it first resolved, which an earlier test's app in this JVM may have left: this app's.
        CrashServiceLocator.INSTANCE.cacheStore().setDirectory(null);
        File cached = new File(app.getFilesDir(), "instabug/early-crashes/early-1.txt");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), "{\"message\":\"The splash lost its logo\"}\n".getBytes(StandardCharsets.UTF_8));

        new SdkBuilder(app, "app-token").build();
        SdkServer.Report sent = await(() -> {
            synchronized (sdk) {
                return sdk.reports.stream().filter(r -> r.path.equals("/crashes")
                        && r.body.contains("The splash lost its logo")).findFirst().orElse(null);
            }
        });
        assertNotNull(sent);
        assertEquals("app-token", sent.appToken);
        // The sent crash leaves the cache.
        assertNotNull(await(() -> cached.exists() ? null : true));
    }

    /** A crash cached after the start's upload goes up when the network comes back (NetworkMonitor's callback). */
    @Test
    public void aCachedEarlyCrashIsSentWhenTheNetworkIsBack() throws Exception {
        SdkServer sdk = Backend.start().sdk();
        SplashActivityTest.started("0a9b8c7d6e5f4a3b");
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("instabug_crash_minimal", Context.MODE_PRIVATE).edit()
                .putBoolean("an_crash_early_capture", true).commit();
        CrashServiceLocator.INSTANCE.cacheStore().setDirectory(null);
        File first = cache(app, "early-1.txt", "The car wash lost its queue");
        new SdkBuilder(app, "app-token").build();
        assertNotNull(await(() -> first.exists() ? null : true));

        File second = cache(app, "early-2.txt", "The rewards lost their points");
        Thread.sleep(500);
        assertTrue(second.exists());
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(ShadowNetwork.newInstance(1));
        }
        SdkServer.Report sent = await(() -> sdk.reports.stream().filter(r -> r.path.equals("/crashes")
                && r.body.contains("The rewards lost their points")).findFirst().orElse(null));
        assertNotNull(sent);
        assertNotNull(await(() -> second.exists() ? null : true));
    }

    private static File cache(Application app, String name, String message) throws Exception {
        File cached = new File(app.getFilesDir(), "instabug/early-crashes/" + name);
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), ("{\"message\":\"" + message + "\"}\n").getBytes(StandardCharsets.UTF_8));
        return cached;
    }
}
