package com.torlarel.app.activity;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** A user who declines location is asked to allow it in the app's settings, which OK opens. */
@RunWith(RobolectricTestRunner.class)
public class LocationSettingsTest {
    @After
    public void settle() throws Exception {
        SplashActivityTest.settle();
    }

    @Test
    public void aDeclinedLocationLeadsToTheAppsSettings() throws Exception {
        MainActivity main = SplashActivityTest.started("10ca7e0ff5e77001");
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Location is taken back; the main screen's location request (its launcher, as its start makes it) is declined.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        main.permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});

        Dialog dialog = await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                ? ShadowDialog.getLatestDialog() : null);
        assertNotNull(dialog);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent settings = await(() -> {
            Intent started = shadowOf(app).getNextStartedActivity();
            while (started != null && !Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(started.getAction())) {
                started = shadowOf(app).getNextStartedActivity();
            }
            return started;
        });
        assertNotNull(settings);
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }
}
