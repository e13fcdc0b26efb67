/*
 * Checks that keyword sanitization is on by default with two default keywords. It also checks that
 * keywords and the on/off flag written through one SanitizationSettings are stored in the shared
 * preferences and seen by a new instance over the same file.
 */
package app.sanitization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import app.apm.ApmConfigProvider;
import app.core3.ActivityProvider;

import java.util.Collections;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SanitizationSettingsTest {
    /**
     * A stub configuration whose enabled and allowed checks all return true.
     */
    private final ApmConfigProvider apm = new ApmConfigProvider() {
        @Override public boolean isEnabled() { return true; }
        @Override public boolean isAppFlowsAllowed() { return true; }
        @Override public boolean isScreenLoadingAllowed() { return true; }
    };

    @Test
    public void masksTheDefaultKeywordsUntilOthersAreStored() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("apm", 0);
        SanitizationSettings settings = new SanitizationSettings(apm, new ActivityProvider(prefs));
        assertTrue(settings.getKeywordSanitizationFeatureEnabled());
        // Nothing is stored yet, so the two default keywords are returned.
        assertEquals(Set.of("application_token", "uuid"), settings.getIBGSanitizationKeywords());

        settings.setIBGSanitizationKeywords(Collections.singleton("token"));
        settings.setKeywordSanitizationFeatureEnabled(false);
        // The new set is stored under SANITIZATION_KEYWORDS in place of the defaults.
        assertEquals(Set.of("token"), prefs.getStringSet("SANITIZATION_KEYWORDS", null));
        // A fresh instance over the same file reads back both the set and the disabled flag.
        SanitizationSettings reread = new SanitizationSettings(apm, new ActivityProvider(prefs));
        assertEquals(Set.of("token"), reread.getIBGSanitizationKeywords());
        assertEquals(false, reread.getKeywordSanitizationFeatureEnabled());
    }
}
