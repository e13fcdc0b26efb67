/*
 * Checks how ApmLogger treats each message under the shared SessionConfig log level. Messages
 * print to the "IBG-APM" tag only as far as the level allows. Each message is also reported
 * whatever the level. The reported copy shows up at VERBOSE priority, so Robolectric's ShadowLog,
 * read per priority, separates printed lines from reported ones.
 */
package apm.logging;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import app.apm.ApmConfigProvider;
import app.util2.SessionConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ApmLoggerTest {
    /**
     * All three config flags return true, so nothing in the provider keeps the logger from acting.
     */
    private final ApmLogger logger = new ApmLogger(new ApmConfigProvider() {
        @Override
        public boolean isEnabled() {
            return true;
        }

        @Override
        public boolean isAppFlowsAllowed() {
            return true;
        }

        @Override
        public boolean isScreenLoadingAllowed() {
            return true;
        }
    });

    @After
    public void tearDown() {
        // The log level lives in a singleton that the test changes in a loop, so it is set back to
        // 1 for the tests that follow.
        SessionConfig.getInstance().logLevel = 1;
    }

    /**
     * Keeps, in logged order, the messages under the tag with the given priority.
     */
    private static List<String> logged(int type) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("IBG-APM")) {
            if (item.type == type) messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void theSdkLogLevelGatesWhatPrintsButNotWhatIsReported() {
        for (int level : new int[] {3, 2, 1, 0}) {
            SessionConfig.getInstance().logLevel = level;
            logger.logVerboseAndReport("verbose " + level);
            logger.logErrorAndReport("error " + level);
        }
        // VERBOSE and DEBUG print verbose lines and errors, ERROR only errors, NONE nothing.
        assertEquals(List.of("verbose 3", "verbose 2"), logged(Log.DEBUG));
        assertEquals(List.of("error 3", "error 2", "error 1"), logged(Log.ERROR));
        // Every call is reported whatever the level: two calls for each of four levels gives eight
        // VERBOSE entries.
        assertEquals(8, logged(Log.VERBOSE).size());
    }

    @Test
    public void anExceptionPrintsAndReportsTheSameText() {
        logger.logException("Failed to end flow", new IllegalStateException("closed"));
        // The message, a period, and the exception's toString form one text, and it is used both
        // for the printed line and for the reported one.
        String text = "Failed to end flow. java.lang.IllegalStateException: closed";
        assertEquals(List.of(text), logged(Log.ERROR));
        assertEquals(List.of(text), logged(Log.VERBOSE));
    }
}
