/*
 * Answers the main screen's permission requests with a denial: it finds the request Robolectric
 * recorded as a for-result start and feeds a denied result to onRequestPermissionsResult. It then
 * follows the prompt the app shows through to the app-details settings intent. refuse and
 * nextStarted both drain the activity's queues of started intents, so any intent they pass over is
 * consumed. settle runs after each test so that work still queued on the main thread finishes
 * before the next test.
 */
package com.torlarel.app.activity;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static com.torlarel.app.activity.SplashActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.TextView;

import com.paytronix.parkers.R;
import com.torlarel.app.fragment.NotificationBottomSheet;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.Backend;

/** The main screen's two permission requests as it opens, answered "no" as a user would. */
@RunWith(RobolectricTestRunner.class)
public class PermissionPromptsTest {
    @After
    public void settle() throws InterruptedException {
        SplashActivityTest.settle();
    }

    @Test
    public void refusedNotificationsShowTheSheetWhoseButtonOpensTheAppsSettings() throws Exception {
        MainActivity main = SplashActivityTest.started("e41a7c03b95d2f68");
        refuse(main, Manifest.permission.POST_NOTIFICATIONS);
        // Only a sheet whose view exists is taken, so that its texts can be read.
        NotificationBottomSheet sheet = await(() -> (NotificationBottomSheet) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NotificationBottomSheet && f.getView() != null).findFirst().orElse(null));
        // The heading's id is looked up in a dependency's R class.
        assertEquals("Stay in the loop", ((TextView) sheet.requireView().findViewById(com.instabug.all.R.id.textView11)).getText().toString());
        TextView enable = sheet.requireView().findViewById(R.id.enable);
        assertEquals("Turn on", enable.getText().toString());
        enable.performClick();
        // The settings intent is picked out of the activity's started intents by its action.
        Intent settings = await(() -> nextStarted(main, Settings.ACTION_APPLICATION_DETAILS_SETTINGS));
        // A "package:" URI with the app's name points the settings screen at this app.
        assertEquals("package:" + main.getPackageName(), settings.getDataString());
    }

    @Test
    public void aRefusedLocationAsksToAllowItInTheAppsSettings() throws Exception {
        // The splash goes on with the location allowed; the user takes it back before the main screen opens.
        Backend.start();
        SplashActivityTest.redispatchCompose();
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "e41a7c03b95d2f69");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.buildActivity(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        Intent next = await(() -> shadowOf(app).getNextStartedActivity());
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Waiting for the feed keeps its replies from outliving the test, as started does.
        await(() -> find(main.findViewById(R.id.recyclerView), "Half off a car wash"));

        refuse(main, Manifest.permission.ACCESS_FINE_LOCATION);
        // Polls the latest dialog until it is the location one; a dialog with other text is passed
        // over until it is replaced.
        Dialog ask = await(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Location Request") != null ? ShadowDialog.getLatestDialog() : null);
        find(ask.getWindow().getDecorView(), "OK").performClick();
        Intent settings = await(() -> nextStarted(main, Settings.ACTION_APPLICATION_DETAILS_SETTINGS));
        assertEquals("package:" + main.getPackageName(), settings.getDataString());
    }

    /** Answers "no" to the screen's request for the permission. */
    private static void refuse(MainActivity main, String permission) throws InterruptedException {
        // Each round drains the activity's for-result starts and returns the first whose
        // permission names include this permission; requests for other permissions are consumed
        // and lost.
        ShadowActivity.IntentForResult request = await(() -> {
            ShadowActivity.IntentForResult started;
            while ((started = shadowOf(main).getNextStartedActivityForResult()) != null) {
                // The permission request intent lists the names it asks for under this extra key.
                String[] names = started.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
                if (names != null && Arrays.asList(names).contains(permission)) return started;
            }
            return null;
        });
        assertNotNull(permission, request);
        // The recorded request code is passed back so that the activity matches the denial to its
        // own request.
        main.onRequestPermissionsResult(request.requestCode, new String[] {permission}, new int[] {PackageManager.PERMISSION_DENIED});
    }

    /**
     * Returns the first started intent with the action, or null once the queue is empty; every
     * intent before it is consumed, so await calls this again each round.
     */
    private static Intent nextStarted(MainActivity main, String action) {
        Intent started;
        while ((started = shadowOf(main).getNextStartedActivity()) != null) {
            if (action.equals(started.getAction())) return started;
        }
        return null;
    }
}
