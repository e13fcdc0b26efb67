package replay;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.torlarel.app.activity.SplashActivityTest;
import crash.CrashHandlerTest;
import java.io.File;
import java.util.concurrent.TimeUnit;
import norlavo.SessionMetadata;
import app.di.factory.CoreRegistry;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.server.Backend;
import stubs.server.SdkServer;

/** With session replay on, the running session's replay is recorded under the cache and sent to the SDK's server as it ends. */
@RunWith(RobolectricTestRunner.class)
public class ReplayFromStartTest {
    private static Thread.UncaughtExceptionHandler previous;
    private static JsonObject served;

    @BeforeClass
    public static void tokenAndServer() throws Exception {
        previous = Thread.getDefaultUncaughtExceptionHandler();
        System.setProperty("sdk.app_token", "app-token");
        Backend backend = Backend.start();
        served = backend.sdk().features;
        backend.sdk().features = served.deepCopy();
        backend.sdk().features.addProperty("session_replay_enabled", true);
    }

    @AfterClass
    public static void clear() throws Exception {
        Backend.start().sdk().features = served;
        System.clearProperty("sdk.app_token");
        Thread.setDefaultUncaughtExceptionHandler(previous);
    }

    /** A session that an earlier test left running would stand in for the one this app starts (which then never starts): it ends first. */
    @Before
    public void noSessionLeft() throws Exception {
        CrashHandlerTest.toBackground();
    }

    /** The replay's queued work ends before the next test, which shares the replay's services; the next build starts its own. */
    @After
    public void settle() throws Exception {
        for (String queue : new String[] {"SR-ordered-exec", "SR-dir-exec", "SR-ordered-exec", "SR-dir-exec"}) {
            CoreRegistry.orderedExecutor().submitOrdered(queue, () -> null).get(1, TimeUnit.MINUTES);
        }
        ReplayRegistry.INSTANCE.setController(null);
    }

    @Test
    public void theSessionsReplayIsSentAsItEnds() throws Exception {
        SdkServer sdk = Backend.start().sdk();
        SplashActivityTest.started("7e6d5c4b3a291807");
        // The features turn replay on; the running session's replay keeps the user's steps under the cache.
        SessionMetadata session = await(() -> ReplayRegistry.INSTANCE.metadataStore().getAllSessions()
                .stream().findFirst().orElse(null));
        assertNotNull(session);
        File logs = new File(RuntimeEnvironment.getApplication().getCacheDir(), "session-replay/" + session.uuid + "/logs.txt");
        assertNotNull(await(() -> logs.exists() ? true : null));

        // The app goes to the background: the session ends, and its replay goes up with the session's sync.
        CrashHandlerTest.toBackground();
        SdkServer.Report sent = await(() -> {
            synchronized (sdk) {
                return sdk.reports.stream().filter(r -> r.path.endsWith("/logs")).findFirst().orElse(null);
            }
        });
        assertNotNull(sent);
        assertEquals("/sessions/app-token-" + session.getStartTime() + "-" + session.getPartialId() + "/logs", sent.path);
        assertTrue(sent.contentType.startsWith("multipart/form-data"));
        assertTrue(sent.body.contains("MainActivity was resumed."));
    }
}
