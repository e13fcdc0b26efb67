/*
 * Checks the crash report path: a file named prefix_id inside the crash-reports folder under the
 * app's files directory. Creating the path makes a .nomedia marker in that folder but not the
 * report file itself. A timestamped text file is expected to be named with the given prefix, an
 * underscore, digits and .txt.
 */
package app.core5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrashReportFilesTest {
    @Test
    public void reportFileIsNamedInTheHiddenCrashFolder() {
        Context ctx = RuntimeEnvironment.getApplication();
        File file = CrashReportFilesKt.createCrashReportFile(ctx, "LorsaRix", "42");
        assertEquals("LorsaRix_42", file.getName());
        assertEquals(new File(ctx.getFilesDir(), "instabug/crash-reports"), file.getParentFile());
        assertTrue(new File(file.getParentFile(), ".nomedia").exists());
        assertFalse(file.exists());
        assertTrue(CrashReportFilesKt.createTimestampedTxtFile(file, "state").getName().matches("state_\\d+\\.txt"));
    }
}
