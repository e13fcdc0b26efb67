/*
 * Starts the splash activity with fine location denied but the rationale flag set, and checks that
 * it shows the location explanation dialog before moving on. Pressing the positive button must
 * lead to one permission request with code 0, and a granted result must then start MainActivity.
 * Pressing the negative button must start MainActivity with no new request. Each test sets its own
 * ANDROID_ID and starts the backend; the shared helpers wait for the dialog and for the
 * MainActivity intent.
 */
package app.handlers;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.torlarel.app.activity.MainActivity;
import com.torlarel.app.activity.SplashActivity;
import com.torlarel.app.activity.SplashActivityTest;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import stubs.server.Backend;

/** The splash asks for location through its explanation dialog when the phone says one is due. */
@RunWith(RobolectricTestRunner.class)
public class SplashLocationDialogTest {
    /**
     * The same application object backs the settings, the permission shadows and the
     * started-activity queue used below.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void settle() throws Exception {
        SplashActivityTest.settle();
    }

    private SplashActivity splashWithoutLocation(String device) throws Exception {
        Backend.start();
        // The splash reads the device id from Settings.Secure.ANDROID_ID, so setting it per test
        // gives the two tests different ids.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, device);
        // A denied permission combined with a true shouldShowRequestPermissionRationale is the
        // state in which the splash is expected to explain before it asks.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        // setup takes the activity through create, start and resume, so the dialog can appear
        // during the wait below.
        return Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
    }

    private AlertDialog locationDialog() throws Exception {
        // The check passes only when the newest dialog is an AlertDialog that is currently
        // showing.
        AlertDialog dialog = await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing() ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
        assertNotNull(dialog);
        // The title is read through the AppCompat alertTitle id because the dialog is
        // androidx.appcompat's AlertDialog.
        assertEquals("Location Request", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Location information is required to show nearby discounts and validate redeems.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    /** The main screen that the splash opens next (the location launcher's request is started before it). */
    private Intent mainOpened() throws Exception {
        return await(() -> {
            // getNextStartedActivity removes each intent it returns, so intents for any other
            // activity are consumed and skipped while polling.
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && next.getComponent() != null
                    && MainActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
        });
    }

    @Test
    public void okAsksForLocationAndTheGrantOpensTheHomeScreen() throws Exception {
        SplashActivity splash = splashWithoutLocation("6a7b8c9d0e1f2a3b");
        AlertDialog dialog = locationDialog();
        // The last request is captured before the click, so the identity check below can tell a
        // new request from one made earlier.
        ShadowActivity.PermissionsRequest before = shadowOf(splash).getLastRequestedPermission();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the click posted before the request is read.
        shadowOf(Looper.getMainLooper()).idle();
        SplashActivityTest.settle();

        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertNotSame(before, request);
        // Code 0 is also the code the result call below passes back.
        assertEquals(0, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, request.requestedPermissions);

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Robolectric doesn't deliver permission results on its own, so the grant is set on the
        // shadow and the callback is called directly with the same code and permissions.
        splash.onRequestPermissionsResult(0, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertNotNull(mainOpened());
        // The explanation was shown once.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void noThanksGoesOnToTheHomeScreenWithoutAsking() throws Exception {
        SplashActivity splash = splashWithoutLocation("7b8c9d0e1f2a3b4c");
        AlertDialog dialog = locationDialog();
        ShadowActivity.PermissionsRequest before = shadowOf(splash).getLastRequestedPermission();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        assertNotNull(mainOpened());
        // assertSame shows that no permission request was recorded after the negative click.
        assertSame(before, shadowOf(splash).getLastRequestedPermission());
    }
}
