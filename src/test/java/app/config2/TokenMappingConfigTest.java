/*
 * Verifies that the app token resolver returns the mapped token, not the session's own token, when
 * the mapping flag is set in the SDK's shared preferences. Reflection first swaps the preference
 * delegate's lazy holder for a fresh lazy lookup through the provider. That way the flag written
 * afterwards is read from this test's application and not from preferences cached earlier in the
 * process.
 */
package app.config2;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import java.lang.reflect.Field;

import app.core3.ActivityProvider;
import app.lazyinit.LazyValue;
import app.preferences.PreferenceDelegates;
import app.preferences.SdkPrefsProvider;
import app.util2.SessionConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TokenMappingConfigTest {
    @Test
    public void usesTheMappedTokenWhileMappingIsEnabled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityProvider.register(app);
        // As in a new phone's process, the SDK's preferences are looked up again (an earlier test's features may
        // have set the mapping with its own app's).
        Field prefs = PreferenceDelegates.class.getDeclaredField("prefsLazy");
        prefs.setAccessible(true);
        Field holder = LazyValue.class.getDeclaredField("holder");
        holder.setAccessible(true);
        // Installing a new lazy over the provider forces the next access to fetch the preferences
        // again instead of reusing a cached instance.
        holder.set(prefs.get(null), kotlin.LazyKt.lazy(SdkPrefsProvider.Companion.getInstance()));
        app.getSharedPreferences("instabug", Context.MODE_PRIVATE).edit()
                .putBoolean("ib_is_token_mapping_enabled", true)
                .putString("ib_mapped_app_token", "mapped-token").commit();
        // A session token different from the mapped one lets the assertion tell which of the two
        // the resolver returned.
        SessionConfig.getInstance().appToken = "app-token";

        assertEquals("mapped-token", TokenMappingConfig.INSTANCE.resolveAppToken());
    }
}
