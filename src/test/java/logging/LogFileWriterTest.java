/*
 * Checks that LogFileWriter appends each report to sdk_logs.txt in the logs directory as one
 * tab-separated line: time, tag, third field and message, ending in a newline, in the order
 * reported. A null third field is written as an empty string, which leaves two adjacent tabs.
 * After interrupt, further reports leave the file unchanged.
 */
package logging;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.core3.ActivityProvider;
import app.files.DiskStorage;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogFileWriterTest {
    @Test
    public void appendsEachReportedLineToTheLogsFileInOrder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityProvider.register(app);
        LogFileWriter writer = new LogFileWriter(app);
        writer.report(1000L, "IBG-Core", "Home", "started");
        writer.report(2000L, "IBG-CR", null, "sent");
        File file = new File(DiskStorage.getLogsDirectory(app), "sdk_logs.txt");
        // The second report's null field is written as empty, giving "2000\tIBG-CR\t\tsent" with
        // two tabs in a row.
        assertEquals("1000\tIBG-Core\tHome\tstarted\n2000\tIBG-CR\t\tsent\n",
                new String(Files.readAllBytes(file.toPath()), "UTF-8"));
    }

    @Test
    public void writesNothingOnceInterrupted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityProvider.register(app);
        File file = new File(DiskStorage.getLogsDirectory(app), "sdk_logs.txt");
        // Any file left from an earlier run is removed, so the expected content comes only from
        // this test. The delete's result is ignored because the file may not exist.
        file.delete();
        LogFileWriter writer = new LogFileWriter(app);
        writer.report(1000L, "IBG-Core", "Home", "started");
        writer.interrupt();
        writer.report(2000L, "IBG-Core", "Home", "stopped");
        // Only the line reported before interrupt is in the file, so the "stopped" report was
        // dropped.
        assertEquals("1000\tIBG-Core\tHome\tstarted\n", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
    }
}
