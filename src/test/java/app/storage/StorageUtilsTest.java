/*
 * Checks StorageUtils' directory layout under the app's files directory. Named directories sit in
 * an "instabug" folder, with .nomedia markers in both levels. Recording files get timestamped
 * names in auto_recording. A null context falls back to the application registered with
 * ActivityProvider.
 */
package app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.core3.ActivityProvider;
import app.di.factory.AttachmentDirectoryLookup;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageUtilsTest {

    @Test
    public void sdkDirectoriesLiveUnderFilesInstabugHiddenFromMedia() {
        Context context = RuntimeEnvironment.getApplication();
        File root = new File(context.getFilesDir(), "instabug");
        File named = StorageUtils.getNamedDir(context, "vusf");
        assertEquals(new File(root, "vusf"), named);
        // After getNamedDir, .nomedia files exist both in the named directory and in its parent
        // root.
        assertTrue(new File(named, ".nomedia").exists());
        assertTrue(new File(root, ".nomedia").exists());
        assertEquals(root, new AttachmentDirectoryLookup().invoke(context));

        File recording = StorageUtils.createAutoRecordingFile(context);
        assertEquals(new File(root, "auto_recording"), recording.getParentFile());
        // The name is auto-recording- followed by a four-digit year, two-digit month and day, an
        // underscore, hour-minute-second, a three-digit fraction and .mp4.
        assertTrue(recording.getName().matches("auto-recording-\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d\\.\\d{3}\\.mp4"));
        // Only the path is produced; the file itself is not created.
        assertFalse(recording.exists());
    }

    @Test
    public void withoutAContextFallsBackToTheRegisteredApp() {
        ActivityProvider.register(RuntimeEnvironment.getApplication());
        File dir = StorageUtils.getInternalDir(null);
        assertEquals(new File(RuntimeEnvironment.getApplication().getFilesDir(), "instabug"), dir);

        File nested = new File(StorageUtils.getNamedDir(null, "tmp"), "a/b");
        assertTrue(nested.mkdirs());
        // Deleting tmp, the grandparent of a/b, removes it together with everything below it.
        StorageUtils.deleteRecursively(nested.getParentFile().getParentFile());
        assertFalse(new File(dir, "tmp").exists());
    }
}
