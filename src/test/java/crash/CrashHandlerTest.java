package crash;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.crashdb.CrashStore;
import com.torlarel.app.activity.SplashActivityTest;
import core.SdkBuilder;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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

    @Test
    public void aCrashIsStoredAndSentAtTheNextStart() throws Exception {
        SdkServer sdk = Backend.start().sdk();
        SplashActivityTest.started("9a8b7c6d5e4f3a2b");
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("The basket lost its items");
        });
        worker.start();
        worker.join();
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
}
