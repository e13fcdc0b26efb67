/*
 * Verifies that the reporting settings singleton starts from its defaults (proactive reporting on,
 * a modals gap of 86400, a detection gap of 2 and no modal shown yet). It also checks that its
 * setters write through to the bug-reporting shared preferences, under the keys read back below.
 */
package reporting.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import app.core3.ActivityProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReportingSettingsTest {
    @Test
    public void keepsProactiveReportingInTheBugReportingPreferences() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityProvider.register(app);
        ReportingSettings settings = ReportingSettings.INSTANCE;
        assertTrue(settings.getProactiveReportingBEAvailability());
        assertEquals(86400L, settings.getModalsGapBEValue());
        assertEquals(2L, settings.getDetectionGapBEValue());
        assertEquals(0L, settings.getLastModalTime());

        // The gap and the drop flag are read straight from the preferences, which shows they are
        // persisted there and not only held in the settings object.
        settings.setModalsGapBEValue(60L);
        settings.setShouldDropLogs(false);
        // The SDK looks its bug-reporting preferences up once per process.
        SharedPreferences prefs = instabug.BugReportingPrefs.getPrefs();
        assertEquals(60L, prefs.getLong("gap_between_modals_seconds", 0L));
        assertEquals(false, prefs.getBoolean("drop_state_logs", true));
        assertEquals(60L, settings.getModalsGapBEValue());
    }
}
