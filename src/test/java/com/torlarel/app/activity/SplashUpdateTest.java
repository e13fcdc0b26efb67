/*
 * Runs the splash screen under Robolectric with Play's fake update manager reporting an immediate
 * update, then follows two things that happen in parallel: the update flow's intent-sender request
 * and the start of MainActivity. The Backend is started, and the device id and location permission
 * are set, before the activity is built, so the splash's start-up sees them. Cancelling the flow
 * through onActivityResult is checked last, after the main screen's intent has been taken. The
 * shared settle in @After ends the run.
 */
package com.torlarel.app.activity;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubs.server.Backend;

/**
 * The splash's in-app update: an update five days old starts the immediate update flow, while the start goes on to the
 * main screen (nothing holds the login for the flow); a cancelled flow finishes the splash alone.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashUpdateTest {
    @After
    public void settle() throws InterruptedException {
        // Delegates to SplashActivityTest's settle so work this splash started does not run on
        // into the next test.
        SplashActivityTest.settle();
    }

    @Test
    public void aStaleVersionStartsTheUpdateFlowAndTheStartGoesOnToTheMainScreen() throws Exception {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        // The cast requires the factory to hand back a FakeAppUpdateManager in this test setup; a
        // real manager would throw ClassCastException here.
        FakeAppUpdateManager play = (FakeAppUpdateManager) AppUpdateManagerFactory.create(app);
        // Version code 2 is offered as available, with the immediate update type allowed.
        play.setUpdateAvailable(2, AppUpdateType.IMMEDIATE);
        play.setClientVersionStalenessDays(5);
        // Gives the device a fixed ANDROID_ID before the activity exists, so anything the splash
        // reads from it during setup() is already in place.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "c0a3e8f5b1d27946");
        // Granted before the build, because permission checks made during setup() see only what is
        // granted at that moment.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        // Built with the package's launch intent so the splash starts as it would from the
        // launcher; setup() runs it through create, start and resume.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        // The supplier yields null until the splash has launched the update flow's intent sender;
        // the request's code is kept for the result sent back below.
        ShadowActivity.IntentSenderRequest flow = await(() -> shadowOf(splash).getLastIntentSenderRequest());
        assertNotNull(flow);
        Intent main = await(() -> {
            // getNextStartedActivity removes each intent it returns, so intents for other screens
            // are dropped and polling continues until MainActivity's intent is reached.
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && next.getComponent() != null && MainActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
        });
        assertNotNull(main);
        // Sends RESULT_CANCELED back under the flow's own request code, the case the class comment
        // says finishes the splash.
        shadowOf(splash).callOnActivityResult(flow.requestCode, Activity.RESULT_CANCELED, null);
        assertTrue(splash.isFinishing());
    }
}
