/*
 * Checks two CoreSettings reads. getPlatform maps a platform name from application meta-data to a
 * code. getUserData returns the stored user data only while the USER_DATA feature is enabled.
 */
package app.util2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;

import app.core3.ActivityProvider;
import app.core3.FeatureState;
import app.core3.FeaturesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CoreSettingsTest {
    @Test
    public void mapsTheManifestPlatformNameAndKeepsTheDefaultForAnUnknownOne() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        // Replacing the package info's meta-data bundle through the Robolectric shadow lets the
        // test change what getPlatform reads between calls.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;

        // "flutter" maps to 8, while an unrecognized name such as "tizen" yields 2, the default.
        metaData.putString("com.instabug.library.ibg_platform", "flutter");
        assertEquals(8, CoreSettings.getPlatform(app));
        metaData.putString("com.instabug.library.ibg_platform", "tizen");
        assertEquals(2, CoreSettings.getPlatform(app));
    }

    @Test
    public void userDataIsReadOnlyWhileItsFeatureIsEnabled() {
        // The value is written under ib_user_data with commit, which writes synchronously, so it
        // is stored before getUserData reads it.
        ActivityProvider.register(RuntimeEnvironment.getApplication());
        ((SharedPreferences) CorePreferences.getInstance().preferences).edit().putString("ib_user_data", "vip").commit();

        FeaturesManager.getInstance().setFeatureState("USER_DATA", FeatureState.DISABLED);
        // With the feature disabled, the stored "vip" is hidden and an empty string is returned.
        assertEquals("", CoreSettings.getUserData());
        FeaturesManager.getInstance().setFeatureState("USER_DATA", FeatureState.ENABLED);
        assertEquals("vip", CoreSettings.getUserData());
    }
}
