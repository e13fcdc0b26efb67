/*
 * Opens the store map from the Menu tab's Stores entry, with the Backend set to store navigator
 * version 2 and a user signed up through SettingsAccountTest. It checks three flows on the
 * StoreListMapFragment: marking a favourite and making it the go-to store, applying an ATM filter
 * from the filters page, and getting the map back after the activity is recreated. storeMap sets
 * version 2 before sign-up, and the @After method sets version 1 again, so later tests start from
 * version 1. Each test uses its own device id and email, so each signs up as a new user.
 */
package app.carwash3;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static com.torlarel.app.activity.SplashActivityTest.find;
import static com.torlarel.app.activity.SplashActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import app.core2.HomeTab;
import app.core3.ActivityProvider;
import com.paytronix.parkers.R;
import com.torlarel.app.activity.MainActivity;
import com.torlarel.app.activity.SplashActivityTest;
import com.torlarel.app.fragment.SettingsAccountTest;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.Backend;

/** Menu → Stores opens the store map when the app's store navigator is not version 1. */
@RunWith(RobolectricTestRunner.class)
public class StoreMapFromMenuTest {
    @After
    public void directoryAgain() throws Exception {
        // Backend.start() returns the backend whose storeNavigatorVersion is reset here.
        Backend.start().storeNavigatorVersion = 1;
    }

    /** A new user's store map (the store navigator 2), opened from the Menu's Stores. */
    private static StoreListMapFragment storeMap(String device, String email) throws Exception {
        // The version is set before sign-up and the Stores tap, so the tap opens the map.
        Backend.start().storeNavigatorVersion = 2;
        MainActivity main = SettingsAccountTest.signedUp(device, email);
        main.selectTab(HomeTab.MENU);
        // The Stores entry is searched for in the whole window, and await retries until the menu
        // has drawn it.
        tap(await(() -> find(main.getWindow().getDecorView(), "Stores")));
        // The map fragment is found by its tag, "store_directory_fragment".
        return await(() -> (StoreListMapFragment) main.getSupportFragmentManager().findFragmentByTag("store_directory_fragment"));
    }

    @Test
    public void aFavouriteShowsUnderFavoritesAndTheGoToStoreCanBeSet() throws Exception {
        StoreListMapFragment map = storeMap("57a0e3c1d2b4f968", "map@example.com");
        RecyclerView list = map.getView().findViewById(R.id.storeListContainer).findViewById(R.id.recycler_view);
        TabLayout tabs = map.getView().findViewById(R.id.store_tabs);
        // Both the adapter count and the child count must be 3, so all three rows are laid out
        // before the first one is read.
        assertNotNull(await(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3 ? true : null));

        // The first row's heart marks its store a favourite; the Favorites tab then lists it alone.
        View row = list.getChildAt(0);
        // The id is read before the click so it can be compared after the list has changed.
        int id = map.mAdapter.getCurrentList().get(0).getId();
        row.findViewById(R.id.favToggle).performClick();
        // The wait ends once the first item's store reports user_favorite as true.
        assertNotNull(await(() -> map.mAdapter.getCurrentList().get(0).getStore().getUser_favorite() ? true : null));
        // Tab index 1 is the Favorites tab.
        tabs.getTabAt(1).select();
        assertNotNull(await(() -> list.getAdapter().getItemCount() == 1 ? true : null));
        assertEquals(id, map.mAdapter.getCurrentList().get(0).getId());

        // Its go-to button makes it the account's go-to store, as the server keeps it.
        View goTo = await(() -> list.getChildCount() == 1 ? find(list, "Set as Go-To Store") : null);
        // Once the store is the go-to store, its button reads "Remove as Go-To Store".
        tap(goTo);
        assertNotNull(await(() -> find(list, "Remove as Go-To Store")));
        // Back on tab 0 all three stores show, and exactly one of them has default_store set.
        tabs.getTabAt(0).select();
        assertNotNull(await(() -> list.getAdapter().getItemCount() == 3
                && map.mAdapter.getCurrentList().stream().filter(p -> p.getStore().getDefault_store()).count() == 1 ? true : null));
        // That single go-to store must be the favourite chosen above.
        assertTrue(map.mAdapter.getCurrentList().stream().anyMatch(p -> p.getId() == id && p.getStore().getDefault_store()));
    }

    @Test
    public void theFiltersAppliedOnTheirPageHoldBackOnTheMap() throws Exception {
        StoreListMapFragment map = storeMap("57a0e3c1d2b4f969", "filters@example.com");
        // The activity is needed because the filters page's views are outside the map fragment's
        // view.
        MainActivity main = (MainActivity) map.requireActivity();
        assertNotNull(await(() -> map.mAdapter.getItemCount() == 3 ? true : null));

        // The top bar's filter icon opens the filters page; ATM, then Apply, goes back to the map with the stores that have one.
        // The bar holds its back arrow, its title, then its action icons (the filter's first).
        ViewGroup bar = (ViewGroup) map.getView().findViewById(R.id.back).getParent();
        // The bar's third child holds the action icons, and its first child is the filter icon.
        tap(((ViewGroup) bar.getChildAt(2)).getChildAt(0));
        tap(await(() -> find(main.getWindow().getDecorView(), "ATM")));
        // The count view acts as the page's Apply control.
        tap(main.findViewById(R.id.count));
        // The wait also needs the map's view to be attached again, because applying the filters
        // returns to the map.
        assertNotNull(await(() -> map.getView() != null && map.getView().isAttachedToWindow()
                && map.mAdapter.getItemCount() == 2 ? true : null));
        // settle lets pending work finish, so the list is stable before its ids are read.
        SplashActivityTest.settle();
        // The ids are sorted, so only which stores remain is checked: the two with an ATM, stores
        // 1 and 2.
        assertEquals(List.of(1, 2), map.mAdapter.getCurrentList().stream().map(place -> place.getId()).sorted().toList());
    }

    @Test
    public void theStoreMapComesBackWhenThePhoneTurns() throws Exception {
        StoreListMapFragment map = storeMap("57a0e3c1d2b4f970", "turn@example.com");
        MainActivity main = (MainActivity) map.requireActivity();
        assertNotNull(await(() -> map.mAdapter.getItemCount() == 3 ? true : null));
        // recreate destroys the activity and builds it again, as a configuration change does.
        main.recreate();
        // The new activity is taken from ActivityProvider once it is no longer the old one.
        MainActivity turned = (MainActivity) await(() -> ActivityProvider.getCurrentActivity() != main ? ActivityProvider.getCurrentActivity() : null);
        StoreListMapFragment again = await(() -> (StoreListMapFragment) turned.getSupportFragmentManager().findFragmentByTag("store_directory_fragment"));
        // The restored fragment must again list all three stores.
        assertNotNull(await(() -> again.getView() != null && again.mAdapter.getItemCount() == 3 ? true : null));
    }
}
