/*
 * Checks that the replay registry's shared monitor and log store work together. Starting a
 * monitored session creates its directory under the application's cache, and a user-step log
 * stored under the same session id is then counted in that session's analytics. The test leans on
 * process-wide singletons (the registry instance, the activity provider and the SDK state), so the
 * order of its setup calls matters.
 */
package replay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.core3.ActivityProvider;
import app.monitoring.SRAnalytics;
import app.monitoring.SrMonitor;
import app.report.model.ReportItem;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReplayRegistryTest {

    @Test
    public void theMonitoredSessionCountsTheLogsThatTheLogStoreKeeps() {
        ActivityProvider.register(RuntimeEnvironment.getApplication());
        // An earlier test's app may have built the SDK, whose sessions would take the replay's session id.
        core.InstabugState.instance = null;
        ReplayRegistry registry = ReplayRegistry.INSTANCE;
        SrMonitor monitor = registry.getMonitor();
        monitor.startSession("s1");
        assertTrue(new File(RuntimeEnvironment.getApplication().getCacheDir(), "sr-monitoring/s1").isDirectory());

        // Both switches are set before storing, so that the log is kept and filed under s1, the
        // session the monitor started.
        registry.getLoggingController().getValue().setLoggingEnabled(true);
        registry.getStorage().getValue().updateSessionId("s1");
        // A minimal anonymous item is enough here: an empty JSON body with the USER_STEP type is
        // all the user-step count below depends on.
        assertTrue(registry.getLogStore().getValue().storeLog(new ReportItem() {
            @Override public JSONObject toJson() { return new JSONObject(); }
            @Override public String getLogType() { return "USER_STEP"; }
        }));
        SRAnalytics analytics = monitor.getLoggingMonitor().getAnalytics();
        assertEquals("s1", analytics.getSessionId());
        // Exactly one user step is expected, so any log stored earlier under s1 in the same
        // process would break this count.
        assertEquals(1, analytics.getUserStepsCount());
    }
}
