/*
 * Runs FavoriteJob to completion on a MapViewModel for a signed-up account, then reads the view
 * model's reloaded stores to check that only the chosen store is flagged as a user favourite.
 */
package app.network;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.carwash3.MapViewModel;
import com.torlarel.app.store.models.Place;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import storelist.FavoriteJob;

/** The store map's favourite toggle marks the store on the account and loads the map's stores again. */
@RunWith(RobolectricTestRunner.class)
public class StoreFavoriteJobTest extends Calls {

    /**
     * Waits for the view model's store list to be available, then returns the store with the given
     * id, failing the test if that id is absent.
     */
    private static Place place(MapViewModel viewModel, int id) throws InterruptedException {
        List<Place> stores = await(() -> viewModel.getStores().getValue());
        assertNotNull(stores);
        for (Place place : stores) if (place.getId() == id) return place;
        throw new AssertionError("no store " + id);
    }

    @Test
    public void aFavouritedStoreShowsAsFavourite() throws Exception {
        Calls.signUp("fay@example.com");
        MapViewModel viewModel = new MapViewModel();
        // Favourites store 1; the last argument is left null.
        FavoriteJob job = new FavoriteJob(viewModel, 1, true, null);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> job.invoke(scope, cont));
        assertTrue(place(viewModel, 1).getStore().getUser_favorite());
        // Store 2 was not touched, so its flag must stay false, which shows the job marks one
        // store rather than all of them.
        assertFalse(place(viewModel, 2).getStore().getUser_favorite());
    }
}
