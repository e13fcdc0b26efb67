/*
 * Robolectric test for SamplingUtils.updateSamplingPercentage, which keeps per-tag JSON under the
 * key tag + "_percentage" in the core preferences. Changing a percentage must keep the stored
 * sample value, so a tag's draw stays stable, while a tag with nothing stored gets a fresh draw.
 */
package app.util3;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.SharedPreferences;

import app.core3.ActivityProvider;
import app.util2.CorePreferences;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SamplingUtilsTest {
    @Test
    public void aTagKeepsItsDrawWhenItsPercentageChanges() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityProvider.register(app);
        SharedPreferences prefs = (SharedPreferences) CorePreferences.getInstance().preferences;
        // commit rather than apply, so the seed is written before the update reads it.
        prefs.edit().putString("video_percentage", "{\"percentage\":0.2,\"sample_value\":0.46}").commit();

        SamplingUtils.updateSamplingPercentage("video", 0.5);
        JSONObject stored = new JSONObject(prefs.getString("video_percentage", ""));
        assertEquals(0.5, stored.getDouble("percentage"), 0);
        // The percentage moves from 0.2 to 0.5 while sample_value stays at 0.46.
        assertEquals(0.46, stored.getDouble("sample_value"), 0);

        // A tag with nothing stored draws a value rounded to two places.
        SamplingUtils.updateSamplingPercentage("network", 0.1);
        double draw = new JSONObject(prefs.getString("network_percentage", "")).getDouble("sample_value");
        // For a draw of 0.37, Math.round(37.0) / 100.0 gives 0.37 again, so the check passes; a
        // value such as 0.374 would give 0.37 and fail.
        assertEquals(Math.round(draw * 100) / 100.0, draw, 0);
    }
}
