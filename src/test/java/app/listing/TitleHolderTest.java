/*
 * Checks that TitleHolder.bind takes the rewards title from the app config JSON stored under
 * appversiondata in AppConfig's preferences. It keeps the layout's text when that title is empty
 * or the rewards settings are absent.
 */
package app.listing;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.TextView;

import app.core2.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TitleHolderTest {
    private static String titleShownFor(String settings) {
        Context context = RuntimeEnvironment.getApplication();
        AppConfig.init(context);
        // The settings fragment is spliced inside app_config, so an empty argument gives an empty
        // config object. commit() writes synchronously, so bind already reads the new value.
        AppConfig.getPrefs().edit().putString("appversiondata", "{\"app_config\":{" + settings + "}}").commit();
        TextView title = new TextView(context);
        title.setText("Rewards");
        // The holder is built around the same TextView it then binds, and the view starts with
        // "Rewards" so a kept layout text is visible.
        TitleHolder holder = new TitleHolder(title);
        holder.titleView = title;
        // Position 0 is passed to bind.
        holder.bind(0);
        return title.getText().toString();
    }

    @Test
    public void theRewardsTitleComesFromTheSettingsAndAnEmptyOneKeepsTheLayoutsText() {
        assertEquals("Your rewards", titleShownFor("\"rewards_settings\":{\"title\":\"Your rewards\"}"));
        assertEquals("Rewards", titleShownFor("\"rewards_settings\":{\"title\":\"\"}"));
        assertEquals("Rewards", titleShownFor(""));
    }
}
