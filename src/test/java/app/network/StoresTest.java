/*
 * Checks store lookup, the state list and followed stores for a signed-up account through
 * Calls.api(). Every lookup searches from the same point, latitude 43 and longitude -89.4, within
 * radius 10.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torlarel.app.model.StoreDirectories;
import com.torlarel.app.model.StoreDirectory;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoresTest extends Calls {

    private static List<StoreDirectory> lookup(String state, boolean hideFavorites) throws Exception {
        // All other lookup arguments are fixed, so calls differ only in the state filter and
        // hideFavorites.
        StoreDirectories found = Calls.api().lookupStores(43f, -89.4f, 10, 0, "", state, "", 0, hideFavorites, "store").execute().body();
        return found.getStoreDirectories();
    }

    @Test
    public void storesComeNearestFirstAndFollowedOnesAreKept() throws Exception {
        Calls.signUp("gil@example.com");
        // With no state filter the nearest store, Lake Road, comes first.
        assertEquals("Lake Road", lookup("", false).get(0).getStoreData().getName());
        assertEquals(2, lookup("IL", false).size());
        assertEquals(List.of("IL", "WI"), Calls.api().getStates("1").execute().body().getStatesList());

        // Follows store 2; after that, the first lookup result must report following, and the
        // favourites list must hold store 2 alone.
        assertEquals(200, Calls.api().setFavoriteStoreCall(2, true).execute().code());
        assertTrue(lookup("", false).get(0).getStoreData().getUserData().getFollowing());
        // With hideFavorites set, two stores are returned.
        assertEquals(2, lookup("", true).size());
        List<StoreDirectory> favorites = Calls.api().getFavoriteStores(43f, -89.4f, 10, 0, "", "", "", 0).execute().body().getStoreDirectories();
        assertEquals(1, favorites.size());
        assertEquals(2, favorites.get(0).getStoreData().getId());
        // An unknown store id gives 404.
        assertEquals(404, Calls.api().setFavoriteStoreCall(99, true).execute().code());
    }
}
