package crash.early;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import com.torlarel.app.activity.SplashActivityTest;
import crash.CrashHandlerTest;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.server.Backend;
import stubs.server.SdkServer;

/** With early crash capture on, the SDK's start sends the crashes caught early in start-up and drops their files. */
@RunWith(RobolectricTestRunner.class)
public class EarlyCrashUploadTest {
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
        CrashHandlerTest.toBackground();
    }

    @Test
    public void anEarlyCrashIsSentAtTheSdksStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The crash features' stored setting (nothing in the tree writes it) and one crash caught early, as a JSON file.
        app.getSharedPreferences("instabug_crash_minimal", 0).edit().putBoolean("an_crash_early_capture", true).commit();
        File early = new File(app.getFilesDir(), "instabug/early-crashes/1700000000000.txt");
        early.getParentFile().mkdirs();
        Files.writeString(early.toPath(), "{\"message\":\"The menu crashed before the SDK started\"}\n");
        SdkServer sdk = Backend.start().sdk();

        SplashActivityTest.started("3c4d5e6f7a8b9c0d");
        SdkServer.Report sent = await(() -> {
            synchronized (sdk) {
                return sdk.reports.stream().filter(r -> r.path.equals("/crashes")
                        && r.body.contains("The menu crashed before the SDK started")).findFirst().orElse(null);
            }
        });
        assertNotNull(sent);
        assertEquals("app-token", sent.appToken);
        assertNotNull(await(() -> early.exists() ? null : true));
    }
}
