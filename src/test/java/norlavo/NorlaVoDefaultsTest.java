/*
 * Checks how an upload request is built for one stored session, using a session directory under
 * the app cache and metadata with start time 1000 and partial id 2. The test expects a POST of
 * request type 2 whose URL has every ":session_id" replaced. It also expects a "file" part holding
 * the copied logs file. A mapping that yields something other than a file gives no request.
 */
package norlavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.instabug.library.networkv2.request.Request;
import com.instabug.library.settings.SettingsManager;

import java.io.File;

import kotlin.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NorlaVoDefaultsTest {

    @Test
    public void uploadIsAMultipartPostOfTheChosenFile() {
        // Whatever token the settings hold goes into the expected id, so the test does not depend
        // on a particular token being set.
        String token = SettingsManager.getInstance().getAppToken();
        File root = new File(RuntimeEnvironment.getApplication().getCacheDir(), "session-replay");
        // The directory is only described here and never created, which is enough because the
        // request only records the file's path.
        SessionDirectory dir = new SessionDirectory(root, "s1");
        Pair<SessionMetadata, SessionDirectory> session = new Pair<>(new SessionMetadata("s1", 1000L, 2, "READY_FOR_SYNC"), dir);

        // The placeholder appears twice, and the assertion below expects both occurrences to be
        // replaced, including the one in the query string.
        Request request = NorlaVoDefaults.INSTANCE.buildUploadRequest(session, DirectoryMapper.Companion.getFirstMapper(),
                "/sessions/:session_id/logs?id=:session_id");
        assertEquals("POST", request.getRequestMethod());
        assertEquals(2, request.getRequestType());
        // The id is the app token, the start time and the partial id joined by hyphens: for 1000
        // and 2 this gives token + "-1000-2".
        String id = token + "-1000-2";
        assertEquals("/sessions/" + id + "/logs?id=" + id, request.getRequestUrl());
        assertEquals("file", request.getFileToUpload().getFilePartName());
        assertEquals("logs-cp.txt", request.getFileToUpload().getFileName());
        // The path must be the session's logs copy, the file the first mapper picks, and not the
        // live logs file.
        assertEquals(dir.getLogsCpFile().getAbsolutePath(), request.getFileToUpload().getFilePath());

        // A mapping that gives no file leaves nothing to upload.
        assertNull(NorlaVoDefaults.INSTANCE.buildUploadRequest(session, d -> "not a file", "/sessions/:session_id"));
    }
}
