/*
 * Runs the two steps that prepare a session folder for sync: the default operation copies logs.txt
 * to its copy file, and SessionOperation(4) zips the screenshots folder. The test then checks both
 * results. A session folder with neither logs nor screenshots produces neither file.
 */
package norlavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import app.clips.files.SessionOperation;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SyncPreparationTest {

    @Test
    public void aSessionsLogsAreCopiedAndItsScreenshotsZippedForTheUpload() throws Exception {
        File root = new File(RuntimeEnvironment.getApplication().getCacheDir(), "session-replay");
        SessionDirectory session = new SessionDirectory(root, "s1");
        // The screenshots folder must exist before the image is written, because Files.write
        // creates no parent folders.
        new File(session.getDirectory(), "screenshots").mkdirs();
        Files.write(session.getLogsFile().toPath(), "{\"step\":1}\n".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(session.getDirectory(), "screenshots/a.png").toPath(), new byte[] {1, 2, 3});

        // The copy step runs first and the zip step second; they work on different files.
        NorlaVoDefaults.INSTANCE.getDefaultOperation().invoke(session);
        new SessionOperation(4).invoke(session);

        assertEquals("{\"step\":1}\n", new String(Files.readAllBytes(session.getLogsCpFile().toPath()), StandardCharsets.UTF_8));
        try (ZipFile zip = new ZipFile(session.getScreenshotsZipFile())) {
            // The entry size is the uncompressed length, 3 bytes, matching the three bytes written
            // above.
            assertEquals(3, zip.getEntry("a.png").getSize());
        }

        // A session with neither logs nor screenshots gets neither file.
        SessionDirectory empty = new SessionDirectory(root, "s2");
        empty.getDirectory().mkdirs();
        NorlaVoDefaults.INSTANCE.getDefaultOperation().invoke(empty);
        // For an empty session the zip step returns null instead of a file.
        assertNull(new SessionOperation(4).invoke(empty));
        assertFalse(empty.getLogsCpFile().exists());
        assertFalse(empty.getScreenshotsZipFile().exists());
    }
}
