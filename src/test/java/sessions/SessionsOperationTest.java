/*
 * Exercises the session finalizing step on a temporary folder. For each listed session directory
 * it compresses logs.txt into a non-empty logs-cp.txt, deletes the original and returns the ids it
 * handled. A compression failure surfaces to the caller as CompressionException.
 */
package sessions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.carwash.FileOperation2;
import app.monitoring.CompressionException;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SessionsOperationTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void oldSessionsGetTheirLogsCompressed() throws Exception {
        File root = folder.getRoot();
        for (String id : Arrays.asList("a", "b")) {
            new File(root, id).mkdirs();
            Files.write(new File(root, id + "/logs.txt").toPath(), ("log of " + id).getBytes());
        }
        List<String> ids = Arrays.asList("a", "b");

        // The operation returns the ids it finalized; with both sessions valid, that is the input
        // list a, b in its order.
        assertEquals(ids, new SessionsOperation(ids, new FileOperation2(1)).invoke(root));
        for (String id : ids) {
            assertFalse(new File(root, id + "/logs.txt").exists());
            assertTrue(new File(root, id + "/logs-cp.txt").length() > 0);
        }
    }

    @Test(expected = CompressionException.class)
    public void aFailedCompressionFailsTheFinalizing() throws Exception {
        File root = folder.getRoot();
        // A directory where the compressed file should go cannot be written.
        new File(root, "a/logs-cp.txt").mkdirs();
        Files.write(new File(root, "a/logs.txt").toPath(), "x".getBytes());
        // Session b has no directory at all here; the expected exception comes from a, whose
        // output path is taken by a directory, and it must reach the caller.
        new SessionsOperation(Arrays.asList("a", "b"), new FileOperation2(1)).invoke(root);
    }
}
