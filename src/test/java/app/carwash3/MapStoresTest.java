/*
 * Loads stores through MapViewModel from the Backend server, which is started once for the class.
 * It then checks their order: nearest first on load, then by price, then by distance once
 * distances are set, and nearest first again after a refresh. The local await polls isLoading
 * until it stops being TRUE.
 */
package app.carwash3;

import static org.junit.Assert.assertEquals;

import com.torlarel.app.activity.SplashActivityTest;
import com.torlarel.app.store.models.AppliedFiltersData;
import com.torlarel.app.store.models.Place;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.Backend;

@RunWith(RobolectricTestRunner.class)
public class MapStoresTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    private static void await(MapViewModel viewModel) throws InterruptedException {
        // A null result keeps SplashActivityTest.await polling, so the wait lasts while loading is
        // TRUE; a null loading value counts as done.
        SplashActivityTest.await(() -> Boolean.TRUE.equals(viewModel.isLoading().getValue()) ? null : true);
    }

    /**
     * The ids are returned in list order, so the assertions check order and not just membership.
     */
    private static List<Integer> ids(MapViewModel viewModel) {
        List<Integer> ids = new ArrayList<>();
        for (Place place : viewModel.getStores().getValue()) ids.add(place.getId());
        return ids;
    }

    @Test
    public void storesLoadNearestFirstAndSortByPriceOrDistance() throws Exception {
        MapViewModel viewModel = new MapViewModel();
        // Only a position (39.75, -89.70) is given; the other filter fields are null.
        viewModel.loadStores(new AppliedFiltersData(39.75, -89.70, null, null, null));
        await(viewModel);
        assertEquals(List.of(3, 1, 2), ids(viewModel));
        // The loaded map data's first filter section is amenities.
        assertEquals("amenities", viewModel.getStoreMapData().getValue().getFilters().get(0).getId());

        viewModel.sortByLeastExpensive();
        assertEquals(List.of(2, 1, 3), ids(viewModel));
        // In price order the stores are 2, 1 and 3, so they get distances 1, 3 and 2. Sorting by
        // distance then gives 2, 3, 1.
        float[] distances = {1, 3, 2};
        for (int i = 0; i < 3; i++) viewModel.getStores().getValue().get(i).setDistValue(distances[i]);
        viewModel.sortByDistance();
        assertEquals(List.of(2, 3, 1), ids(viewModel));

        // The refresh reloads the stores, so the wait must run again before the order is read.
        viewModel.refreshStores();
        await(viewModel);
        assertEquals(List.of(3, 1, 2), ids(viewModel));
    }
}
