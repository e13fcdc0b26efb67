/*
 * Sends a real upload request for one session's logs to a local stub backend and checks what the
 * backend received. The request builder replaces the session-id placeholder with the app token,
 * start time and partial id. The network manager sends the request on the calling thread, and its
 * callback stores either the response or the error. Each test stops the backend afterwards.
 */
package norlavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.instabug.library.networkv2.NetworkManager;
import com.instabug.library.networkv2.RequestResponse;
import com.instabug.library.networkv2.request.Request;
import com.instabug.library.settings.SettingsManager;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Pair;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.Backend;
import stubs.server.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class SessionUploadTest {
    /**
     * A fresh folder per test keeps session files apart from other tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void stopBackend() {
        // Stops the backend that each test starts, even when an assertion fails.
        Backend.stop();
    }

    @Test
    public void aSessionsLogsAreUploadedAndStoredUnderItsId() throws Exception {
        Backend backend = Backend.start();
        // This token becomes the first part of the session id expected in the path below.
        SettingsManager.getInstance().setAppToken("app-token");
        SessionDirectory dir = new SessionDirectory(folder.getRoot(), "s1");
        // Files.writeString does not create parent folders, so the session folder must exist
        // first.
        dir.getDirectory().mkdirs();
        Files.writeString(dir.getLogsFile().toPath(), "tap on Redeem");

        // The mapper here picks the live logs file, not the copy, so no copy step is needed before
        // uploading.
        Request request = NorlaVoDefaults.INSTANCE.buildUploadRequest(
                new Pair<>(new SessionMetadata("s1", 1000L, 2, "READY_FOR_SYNC"), dir),
                d -> ((SessionDirectory) d).getLogsFile(),
                System.getProperty("sdk.base_url") + "/sessions/:session_id/logs");
        // Holds either a RequestResponse or a Throwable. If the request failed, the cast below
        // throws and the test fails.
        AtomicReference<Object> result = new AtomicReference<>();
        // true: sent without waiting for the SDK's network watcher, which only the SDK's start sets up.
        new NetworkManager().doRequestOnSameThread(2, request, true, new Request.Callbacks<RequestResponse, Throwable>() {
            public void onSucceeded(RequestResponse response) { result.set(response); }
            public void onFailed(Throwable error) { result.set(error); }
        });

        assertEquals(200, ((RequestResponse) result.get()).getResponseCode());
        // The most recent report is the one this request produced.
        SdkServer.Report report = backend.sdk().reports.get(backend.sdk().reports.size() - 1);
        // The stub records the path without the base URL: "app-token", 1000 and 2 joined by
        // hyphens.
        assertEquals("/sessions/app-token-1000-2/logs", report.path);
        assertTrue(report.contentType.startsWith("multipart/form-data"));
        assertTrue(report.body.contains("tap on Redeem"));
    }
}
