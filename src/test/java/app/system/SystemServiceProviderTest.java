/*
 * Checks that a system-service provider, built around a config controller whose context is held in
 * a LazyValue, maps an integer selector to a service or a directory taken from that context. It
 * also checks that the provider throws ContextUnavailableException when the held context is null.
 * Each call to get builds a fresh provider, so no state carries from one selector to the next.
 */
package app.system;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import apm.ApmConfigController;
import app.lazyinit.LazyValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SystemServiceProviderTest {

    /**
     * Wraps the context in a LazyValue supplier and passes that through ApmConfigController to a
     * new SystemServiceProvider for the given selector, then returns what invoke yields.
     */
    private static Object get(Context context, int selector) {
        return new SystemServiceProvider(new ApmConfigController(new LazyValue(() -> context, null)), selector).invoke();
    }

    @Test
    public void selectorPicksTheServiceOfTheHeldContext() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(get(context, 0) instanceof ActivityManager);
        assertTrue(get(context, 1) instanceof ConnectivityManager);
        assertTrue(get(context, 9) instanceof TelephonyManager);
        // Selector 2 yields a directory rather than a manager, so the result is compared by
        // equality with the context's external cache directory instead of by type.
        assertTrue(get(context, 2).equals(context.getExternalCacheDir()));
    }

    @Test
    public void noContextThrows() {
        // Selectors 0 through 3 must each throw when the held context is null; fail() turns a
        // normal return into a test failure.
        for (int selector = 0; selector < 4; selector++) {
            try {
                get(null, selector);
                fail();
            } catch (ContextUnavailableException expected) {
            }
        }
    }
}
