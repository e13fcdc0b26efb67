/*
 * Checks that LogDirectorySource picks a folder under a launch's data-hub directory by kind: kind
 * 0 gives files/data-hub/l1/ibg-logs and kind 1 gives files/data-hub/l1/network-logs.
 */
package app.carwash;

import static org.junit.Assert.assertEquals;

import app.clips.files.Entry;

import java.io.File;

import org.junit.Test;

public class LogDirectorySourceTest {
    @Test
    public void kindZeroPicksTheSdkLogsAndOthersTheNetworkLogs() {
        LaunchDirectory launch = new LaunchDirectory(new OldHubDirectories(new Entry(null, "files"), "l1"), "l1");
        assertEquals(new File("files/data-hub/l1/ibg-logs"), new LogDirectorySource(0).invoke(launch));
        assertEquals(new File("files/data-hub/l1/network-logs"), new LogDirectorySource(1).invoke(launch));
    }
}
