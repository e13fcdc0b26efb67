/*
 * Drives the main screen through changes in the phone's state and checks the effects. A lost
 * network makes the offline banner visible. Pausing and then destroying the activity appends
 * "enter_background" and then "terminate" to the actions Backend records. A launch intent carrying
 * a push route opens the named screen above the home feed. Each test uses a device id of its own,
 * and settle after each one lets pending main-thread work finish before Robolectric resets.
 */
package com.torlarel.app.activity;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static com.torlarel.app.activity.SplashActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;

import com.paytronix.parkers.R;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetwork;

import stubs.server.Backend;

/** What the main screen does as the phone's state changes under it: the network lost, the app left and closed. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenEventsTest {
    @After
    public void settle() throws InterruptedException {
        SplashActivityTest.settle();
    }

    @Test
    public void aLostNetworkShowsTheOfflineBanner() throws Exception {
        MainActivity main = SplashActivityTest.started("d93b61f0a7c24e15");
        View banner = main.findViewById(R.id.offlineFrameLayout);
        // Hidden while the network is up, so the later VISIBLE can only come from the loss.
        assertEquals(View.GONE, banner.getVisibility());
        ConnectivityManager connectivity = main.getSystemService(ConnectivityManager.class);
        // Every callback the app registered is told that a network was lost; the network passed is
        // a new one with id 1.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onLost(ShadowNetwork.newInstance(1));
        }
        assertNotNull(await(() -> banner.getVisibility() == View.VISIBLE ? banner : null));
    }

    @Test
    public void leavingTheAppAndClosingItAreRecordedAsTheUsersActions() throws Exception {
        // The handle is kept to read the actions Backend has recorded.
        Backend backend = Backend.start();
        // Runs any Compose dispatch an earlier test left stuck, as started does before its own
        // start.
        SplashActivityTest.redispatchCompose();
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "d93b61f0a7c24e16");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.buildActivity(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        Intent next = await(() -> shadowOf(app).getNextStartedActivity());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = controller.get();
        // Waiting for the feed lets the start-up actions arrive before the baseline count is
        // taken, so only actions caused below are compared.
        await(() -> find(main.findViewById(R.id.recyclerView), "Half off a car wash"));
        int before = backend.actions().size();

        controller.pause().stop();
        // Polls until at least one action beyond the baseline has arrived; the newest must be the
        // background event.
        List<String> background = await(() -> backend.actions().size() > before ? backend.actions() : null);
        assertEquals("enter_background", background.get(background.size() - 1));

        // Finishing first makes the destroy a finishing one; the list must then have grown by two
        // from the baseline, with "terminate" last.
        main.finish();
        controller.destroy();
        List<String> closed = await(() -> backend.actions().size() > before + 1 ? backend.actions() : null);
        assertEquals("terminate", closed.get(closed.size() - 1));
    }

    @Test
    public void aTappedPushNotificationOpensTheScreenItNames() throws Exception {
        // Same start as started, done by hand so that the launch intent can carry the route
        // extras.
        Backend.start();
        SplashActivityTest.redispatchCompose();
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "d93b61f0a7c24e17");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The notification's tap launches the app with the screen it leads to.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .putExtra("fcm_route", "share").putExtra("fcm_route_type", "view");
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        Intent next = await(() -> shadowOf(app).getNextStartedActivity());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Looked for in the whole window, since the shared screen opens over the home tab.
        assertNotNull(await(() -> find(main.getWindow().getDecorView(), "Tell your friends")));
        // The home feed under it loads once Back shows it.
        main.getOnBackPressedDispatcher().onBackPressed();
        assertNotNull(await(() -> find(main.findViewById(R.id.recyclerView), "Half off a car wash")));
    }
}
