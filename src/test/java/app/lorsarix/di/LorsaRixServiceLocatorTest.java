/*
 * Checks the locator's settings object. It starts with fatal hangs unavailable and a 2000 ms
 * threshold, and a features JSON's crashes section updates both. The values are stored, so a new
 * settings object reads them too. Missing keys, malformed JSON or null leave them as they were.
 */
package app.lorsarix.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.core3.ActivityProvider;
import app.lorsarix.settings.LorsaRixSettingsImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LorsaRixServiceLocatorTest {

    @Test
    public void featuresResponseSetsFatalHangSettings() {
        ActivityProvider.register(RuntimeEnvironment.getApplication());
        LorsaRixServiceLocator locator = LorsaRixServiceLocator.INSTANCE;
        // Two calls return the same object, so the changes below are seen through this one
        // reference.
        LorsaRixSettingsImpl settings = (LorsaRixSettingsImpl) LorsaRixServiceLocator.getSettings();
        assertSame(settings, LorsaRixServiceLocator.getSettings());
        assertFalse(settings.isAvailable());
        assertEquals(2000L, settings.getThreshold());

        locator.getConfigurationsHandler().handleConfiguration(
                "{\"crashes\":{\"fatal_hangs\":true,\"fatal_hangs_sensitivity\":5000}}");
        assertTrue(settings.isAvailable());
        assertEquals(5000L, settings.getThreshold());
        // Stored: a new settings object reads the same values.
        assertEquals(5000L, new LorsaRixSettingsImpl().getThreshold());

        // Missing keys, malformed JSON and null leave the settings as they were.
        locator.getConfigurationsHandler().handleConfiguration("{\"crashes\":{}}");
        locator.getConfigurationsHandler().handleConfiguration("{oops");
        locator.getConfigurationsHandler().handleConfiguration(null);
        assertTrue(settings.isAvailable());
        assertEquals(5000L, settings.getThreshold());
        // Sending only fatal_hangs as false turns off both availability and isEnabled.
        locator.getConfigurationsHandler().handleConfiguration("{\"crashes\":{\"fatal_hangs\":false}}");
        assertFalse(settings.isAvailable());
        assertFalse(settings.isEnabled());
    }
}
