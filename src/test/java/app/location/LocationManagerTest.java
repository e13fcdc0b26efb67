/*
 * Checks LocationManager.requestLocation. Without the fine location permission, it launches a
 * request through the given launcher and does not call back. With the permission, it skips the
 * launcher and calls back with true.
 */
package app.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityOptionsCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationManagerTest {
    /**
     * A fake launcher that records the last permission string passed to launch instead of showing
     * a system dialog. Its contract is RequestPermission, which takes a single permission string.
     */
    private static final class Launcher extends ActivityResultLauncher<String> {
        String launched;

        @Override
        public void launch(String input, ActivityOptionsCompat options) {
            launched = input;
        }

        @Override
        public void unregister() {
        }

        @Override
        public ActivityResultContract<String, ?> getContract() {
            return new ActivityResultContracts.RequestPermission();
        }
    }

    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final Launcher launcher = new Launcher();
    /**
     * Left null unless the callback runs, so "never called" can be told apart from a callback with
     * false.
     */
    private Object granted;

    private void request() {
        new LocationManager(activity).requestLocation(activity, launcher, value -> {
            granted = value;
            return kotlin.Unit.INSTANCE;
        });
    }

    @Test
    public void withoutThePermissionTheSplashAsksForFineLocation() {
        request();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, launcher.launched);
        assertNull(granted);
    }

    @Test
    public void withThePermissionTheSplashGoesStraightOn() {
        // Granting on the application's shadow makes permission checks made through the activity
        // see fine location as granted.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        request();
        assertNull(launcher.launched);
        assertEquals(true, granted);
    }
}
