/*
 * Checks that the first-session flag in core preferences stays set when caching fails and is
 * cleared once caching completes. The flag is forced to true first. Each read then uses the
 * opposite default, so a missing key could not pass either assertion.
 */
package app.core3;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import app.screens.FragmentViewTracker;
import app.util2.CorePreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirstSessionCacheCallbackTest {
    @Test
    public void onlyACachedSessionEndsTheFirstSession() {
        ActivityProvider.register(RuntimeEnvironment.getApplication());
        SharedPreferences prefs = (SharedPreferences) CorePreferences.getInstance().preferences;
        prefs.edit().putBoolean("ib_is_first_session", true).commit();
        FirstSessionCacheCallback callback = new FirstSessionCacheCallback(new FragmentViewTracker());

        callback.onError(new IllegalStateException("disk full"));
        assertTrue(prefs.getBoolean("ib_is_first_session", false));

        callback.onComplete();
        assertFalse(prefs.getBoolean("ib_is_first_session", true));
    }
}
