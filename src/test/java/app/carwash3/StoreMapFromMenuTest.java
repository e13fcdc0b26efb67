package app.carwash3;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static com.torlarel.app.activity.SplashActivityTest.find;
import static com.torlarel.app.activity.SplashActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import app.core2.AppConfig;
import app.core2.HomeTab;
import com.paytronix.parkers.R;
import com.torlarel.app.activity.MainActivity;
import com.torlarel.app.activity.SplashActivity;
import com.torlarel.app.login.LoginSignUpActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.Backend;

/** Menu → Stores opens the store map when the app's store navigator is not version 1. */
@RunWith(RobolectricTestRunner.class)
public class StoreMapFromMenuTest {
    @After
    public void directoryAgain() throws Exception {
        Backend.start().storeNavigatorVersion = 1;
    }

    @Test
    public void aFavouriteShowsUnderFavoritesAndTheGoToStoreCanBeSet() throws Exception {
        Backend.start().storeNavigatorVersion = 2;
        MainActivity main = signedUp("57a0e3c1d2b4f968", "map@example.com");
        main.selectTab(HomeTab.MENU);
        tap(await(() -> find(main.getWindow().getDecorView(), "Stores")));
        StoreListMapFragment map = await(() -> (StoreListMapFragment) main.getSupportFragmentManager().findFragmentByTag("store_directory_fragment"));
        RecyclerView list = map.getView().findViewById(R.id.storeListContainer).findViewById(R.id.recycler_view);
        TabLayout tabs = map.getView().findViewById(R.id.store_tabs);
        assertNotNull(await(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3 ? true : null));

        // The first row's heart marks its store a favourite; the Favorites tab then lists it alone.
        View row = list.getChildAt(0);
        int id = map.mAdapter.getCurrentList().get(0).getId();
        row.findViewById(R.id.favToggle).performClick();
        assertNotNull(await(() -> map.mAdapter.getCurrentList().get(0).getStore().getUser_favorite() ? true : null));
        tabs.getTabAt(1).select();
        assertNotNull(await(() -> list.getAdapter().getItemCount() == 1 ? true : null));
        assertEquals(id, map.mAdapter.getCurrentList().get(0).getId());

        // Its go-to button makes it the account's go-to store, as the server keeps it.
        View goTo = await(() -> list.getChildCount() == 1 ? find(list, "Set as Go-To Store") : null);
        tap(goTo);
        assertNotNull(await(() -> find(list, "Remove as Go-To Store")));
        tabs.getTabAt(0).select();
        assertNotNull(await(() -> list.getAdapter().getItemCount() == 3
                && map.mAdapter.getCurrentList().stream().filter(p -> p.getStore().getDefault_store()).count() == 1 ? true : null));
        assertTrue(map.mAdapter.getCurrentList().stream().anyMatch(p -> p.getId() == id && p.getStore().getDefault_store()));
    }

    static MainActivity signedUp(String device, String email) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, device);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.buildActivity(SplashActivity.class).setup();
        started();
        LoginSignUpActivity login = Robolectric.buildActivity(LoginSignUpActivity.class).setup().get();
        EditText field = await(() -> login.findViewById(R.id.et_email));
        field.setText(email);
        login.findViewById(R.id.btn_signup).performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started()).setup().get();
        assertTrue(AppConfig.isLoggedIn());
        return main;
    }

    static Intent started() throws InterruptedException {
        return await(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next == null || next.getComponent() == null ? null : next;
        });
    }
}
