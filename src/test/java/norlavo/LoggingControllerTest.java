/*
 * Checks the status codes LoggingController gives logs and screenshots against a
 * NorlaVoConfigurations. The cases cover the enabled switch, per-type flags, session and aggregate
 * size limits given in megabytes, a cool-down that caps logs per interval, bitmap presence for
 * screenshots, and repro-mode feature flags. The controller keeps the config it was built with, so
 * config setters called later change its answers. JUnit builds a new instance for each test, so
 * each test starts with a fresh config and controller.
 */
package norlavo;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import app.config.NorlaVoConfigurations;
import app.report.model.ReportItem;
import app.report.model.ScreenshotItem;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoggingControllerTest {

    // 50 MB in all, 1.5 MB of logs and 1 MB of screenshots a session, 2 logs per 10 s.
    private final NorlaVoConfigurations config = new NorlaVoConfigurations(50f, 1.5f, 1f, 10, 2);
    private final LoggingController controller = new LoggingController(config);

    /**
     * A minimal report item: only its log type varies, and toJson returns an empty object.
     */
    private static ReportItem log(String type) {
        return new ReportItem() {
            @Override public JSONObject toJson() { return new JSONObject(); }
            @Override public String getLogType() { return type; }
        };
    }

    private static ScreenshotItem screenshot(Bitmap bitmap) {
        // A screenshot with the given bitmap, which may be null, and fixed values for every other
        // field.
        return new ScreenshotItem(bitmap, "id", "Main", "app.Main", false, "portrait", 1L, true);
    }

    @Test
    public void logsAreRefusedWhileDisabledOrForOffTypes() {
        // Logging starts disabled, so even a user step is refused before setLoggingEnabled(true).
        assertEquals(LoggingController.STATUS_DISABLED, controller.getLoggingStatusCode(log("USER_STEP")));
        controller.setLoggingEnabled(true);
        assertEquals(LoggingController.STATUS_SUCCESS, controller.getLoggingStatusCode(log("USER_STEP")));
        config.setUserStepsFlag(false);
        assertEquals(LoggingController.STATUS_DISABLED, controller.getLoggingStatusCode(log("USER_STEP")));
        // A type outside the known ones, here "OTHER", is reported disabled too.
        assertEquals(LoggingController.STATUS_DISABLED, controller.getLoggingStatusCode(log("OTHER")));
    }

    @Test
    public void sizeLimitsInMegabytesBlockLogs() {
        controller.setLoggingEnabled(true);
        // 1.5 MB × 1024 × 1024 = 1,572,864 bytes. One byte under still succeeds, and reaching
        // exactly that size is refused, so the session limit is reached at equality.
        controller.setSessionLogSize(1572863L);
        assertEquals(LoggingController.STATUS_SUCCESS, controller.getLoggingStatusCode(log("IBG_LOG")));
        controller.setSessionLogSize(1572864L);
        assertEquals(LoggingController.STATUS_SESSION_LIMIT_REACHED, controller.getLoggingStatusCode(log("IBG_LOG")));
        // The aggregate limit is checked first.
        controller.setAggregateSize(50L * 1024 * 1024);
        assertEquals(LoggingController.STATUS_AGGREGATE_LIMIT_REACHED, controller.getLoggingStatusCode(log("IBG_LOG")));
    }

    @Test
    public void coolDownBlocksUntilTheIntervalEnds() {
        controller.setLoggingEnabled(true);
        assertEquals(LoggingController.STATUS_SUCCESS, controller.getLoggingStatusCode(log("NETWORK_LOG")));
        // A count of 2 equals the configured two logs per 10 s, so the next log hits the
        // cool-down.
        controller.setCoolDownLogCount(2);
        assertEquals(LoggingController.STATUS_COOL_DOWN, controller.getLoggingStatusCode(log("NETWORK_LOG")));
        // Once the interval has passed, the count starts over.
        controller.setCoolDownStartTime(System.currentTimeMillis() - 10_001L);
        assertEquals(LoggingController.STATUS_SUCCESS, controller.getLoggingStatusCode(log("NETWORK_LOG")));
        // The count reads 0 after the log that was let through.
        assertEquals(0, controller.getCoolDownLogCount());
    }

    @Test
    public void screenshotsNeedABitmapAndRoom() {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        controller.setLoggingEnabled(true);
        // With logging on and no size reached, a screenshot without a bitmap gets its own code.
        assertEquals(LoggingController.STATUS_NO_BITMAP, controller.getScreenshotLoggingStatusCode(screenshot(null)));
        assertEquals(LoggingController.STATUS_SUCCESS, controller.getScreenshotLoggingStatusCode(screenshot(bitmap)));
        // 1024 × 1024 bytes meets the 1 MB screenshot limit. A bitmap-less screenshot now gets the
        // limit code, so the limit is checked before the bitmap.
        controller.setSessionScreenshotSize(1024L * 1024);
        assertEquals(LoggingController.STATUS_SESSION_LIMIT_REACHED, controller.getScreenshotLoggingStatusCode(screenshot(null)));
        config.setScreenshotsStoringEnabled(false);
        // Turning screenshot storing off refuses even a screenshot that has a bitmap and room.
        assertEquals(LoggingController.STATUS_DISABLED, controller.getScreenshotLoggingStatusCode(screenshot(bitmap)));
    }

    @Test
    public void theAppsReproModeForReplaySwitchesStepsAndScreenshots() {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        controller.setLoggingEnabled(true);
        // Mode 1 keeps user steps only; another issue type's mode changes nothing.
        config.updateFeatureFlags(java.util.Collections.singletonMap(4, 1));
        config.updateFeatureFlags(java.util.Collections.singletonMap(2, 2));
        assertEquals(LoggingController.STATUS_SUCCESS, controller.getLoggingStatusCode(log("USER_STEP")));
        // Under mode 1, screenshots are refused even with a bitmap and room.
        assertEquals(LoggingController.STATUS_DISABLED, controller.getScreenshotLoggingStatusCode(screenshot(bitmap)));
        config.updateFeatureFlags(java.util.Collections.singletonMap(4, 0));
        // Mode 0 turns user steps off as well.
        assertEquals(LoggingController.STATUS_DISABLED, controller.getLoggingStatusCode(log("USER_STEP")));
    }
}
