/*
 * Checks that ManualStepsSettings stores its enabled switch in the SDK preferences under
 * key_manual_user_steps_enabled, defaulting to false, and that a new instance reads back the
 * stored value.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.core3.ActivityProvider;
import app.preferences.PreferenceDelegates;

import instabug.BugReportingPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManualStepsSettingsTest {
    @Test
    public void keepsTheSwitchInTheSdkPreferences() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityProvider.register(app);
        ManualStepsSettings settings = new ManualStepsSettings();
        assertEquals(false, settings.getEnabled());

        settings.setEnabled(true);
        assertTrue(PreferenceDelegates.INSTANCE.getPrefs().getBoolean("key_manual_user_steps_enabled", false));
        // A fresh instance also reads true, so the value lives in the preferences rather than in
        // the object.
        assertEquals(true, new ManualStepsSettings().getEnabled());
        assertTrue(BugReportingPrefs.getPrefs() != null);
    }
}
