package bugreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import app.core3.ActivityProvider;
import instabug.BugReportingPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BugReportConsentTest {
    @Test
    public void keepsConsentSettingsInTheBugReportingPreferences() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityProvider.register(app);
        // An earlier test's app may have built the SDK.
        core.InstabugState.instance = null;
        // The preferences are looked up once per process, so they may belong to an earlier test's app.
        SharedPreferences prefs = BugReportingPrefs.getPrefs();
        prefs.edit().putBoolean("bug_reporting_usage_exceeded", true).commit();
        BugReportConsent consent = BugReportConsent.INSTANCE;

        assertEquals(6, consent.getConsentsLimit());
        consent.setConsentsLimit(10);
        assertEquals(10, prefs.getInt("user_consent_limit", 0));

        // Without the screenshots, repro steps are unavailable even with consent.
        assertTrue(consent.isReproEnabled());
        consent.setReproScreenshotsAvailable(false);
        assertFalse(prefs.getBoolean("repro_screenshots_available", true));
        assertFalse(consent.isReproStepsAvailable());
        // The SDK is not built here, so steps can't be shown.
        assertFalse(consent.isReproStepsActive());

        // The usage flag is read once and then kept.
        assertTrue(consent.isUsageExceeded());
        prefs.edit().putBoolean("bug_reporting_usage_exceeded", false).commit();
        assertTrue(consent.isUsageExceeded());
    }
}
