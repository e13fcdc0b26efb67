package app.util3;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.Context;

import apm.logging.ApmLogger;
import app.apm.ApmConfigProvider;
import app.util2.CoreSettings;
import app.util2.SessionConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

import screen.ScreenInfo;
import storage.Storage;
import tracing.TraceMetrics;

@RunWith(RobolectricTestRunner.class)
public class ScreenTraceSupportTest {
    @Test
    public void describesTheTracedScreenAndLogsTheEndedTrace() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The 42 passed in comes back as the start time, and the class and package names come from
        // the activity's class, android.app.Activity.
        ScreenInfo info = ScreenTraceSupport.Companion.createScreenInfo(activity, CoreSettings.getInstance(), 42L);
        assertEquals("Activity", info.getClassName());
        assertEquals("android.app", info.getPackageName());
        // The refresh rate of 60 is the one Robolectric's default display reports.
        assertEquals(60, info.getRefreshRate());
        assertEquals(42L, info.getStartTime());

        // Log level 2 lets the message through; the level is set to 1 right after the call because
        // SessionConfig is shared with other tests.
        SessionConfig.getInstance().logLevel = 2;
        // A config provider with every switch on, so none of the logger's checks hold the message
        // back.
        ApmLogger logger = new ApmLogger(new ApmConfigProvider() {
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
        // The durations are read as microseconds: 2,500,000 is 2.5 seconds, shown as 2 seconds,
        // and a hang of 1,000 shows as 1 ms.
        ScreenTraceSupport.Companion.logTraceEnd(logger, "Home", new TraceMetrics(2_500_000L, 1_000L, 500L));
        SessionConfig.getInstance().logLevel = 1;
        assertEquals("Ended Auto UI Trace for screen with name \"Home\".\nTotal duration: 2 seconds\nTotal hang duration: 1 ms",
                ShadowLog.getLogsForTag("IBG-APM").get(0).msg);
    }

    @Test
    public void storageFollowsTheDeviceEncryption() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DevicePolicyManager policies = (DevicePolicyManager) activity.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // The shadow reports per-user encryption, and createStorage must carry that status into
        // the storage options.
        Shadows.shadowOf(policies).setStorageEncryptionStatus(DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE_PER_USER);
        Storage storage = ActivityUtils.INSTANCE.createStorage(activity);
        assertEquals(DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE_PER_USER, storage.getOptions().getEncryptionMode());
    }
}
