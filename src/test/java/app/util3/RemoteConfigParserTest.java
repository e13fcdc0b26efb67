/*
 * Robolectric test for RemoteConfigParser. parseProactiveReporting writes the
 * bugs.proactive_reporting object into the ReportingSettings singleton, and parseUserConsent
 * stores the consent flag in the bug-reporting prefs and changes the consent limit. The calls run
 * in order on shared state, so each check sees what the previous parse left behind.
 */
package app.util3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.core3.ActivityProvider;
import bugreport.BugReportConsent;
import instabug.BugReportingPrefs;
import reporting.settings.ReportingSettings;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigParserTest {
    @Test
    public void parsesProactiveReportingAndUserConsentIntoTheSettings() throws Exception {
        ActivityProvider.register(RuntimeEnvironment.getApplication());
        ReportingSettings settings = ReportingSettings.INSTANCE;
        RemoteConfigParser.parseProactiveReporting(new JSONObject("{\"bugs\":{\"proactive_reporting\":"
                + "{\"enabled\":false,\"gap_between_modals_seconds\":30}}}"));
        // enabled false turns availability off and also sets shouldDropLogs; the 30-second gap is
        // stored as given, and the detection gap, absent from the JSON, reads 2.
        assertFalse(settings.getProactiveReportingBEAvailability());
        assertTrue(settings.getShouldDropLogs());
        assertEquals(30L, settings.getModalsGapBEValue());
        assertEquals(2L, settings.getDetectionGapBEValue());

        // Without a proactive_reporting object the settings stay as they are; an empty one
        // brings back every default.
        RemoteConfigParser.parseProactiveReporting(new JSONObject("{\"bugs\":{}}"));
        assertEquals(30L, settings.getModalsGapBEValue());
        RemoteConfigParser.parseProactiveReporting(new JSONObject("{\"bugs\":{\"proactive_reporting\":{}}}"));
        // With the empty object, availability is back on and the modals gap returns to 86400
        // seconds, one day.
        assertTrue(settings.getProactiveReportingBEAvailability());
        assertEquals(86400L, settings.getModalsGapBEValue());

        BugReportConsent.INSTANCE.setConsentsLimit(3);
        RemoteConfigParser.parseUserConsent(new JSONObject("{\"user_consent\":false}"));
        assertFalse(BugReportingPrefs.getPrefs().getBoolean("user_consent", true));
        // The limit was set to 3 and reads 6 after the parse, so parseUserConsent changes the
        // limit as well as storing false under user_consent.
        assertEquals(6, BugReportConsent.INSTANCE.getConsentsLimit());
    }
}
