package app.carwash3;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static com.torlarel.app.activity.SplashActivityTest.find;
import static com.torlarel.app.activity.SplashActivityTest.started;
import static com.torlarel.app.activity.SplashActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.location.Location;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;

import androidx.recyclerview.widget.RecyclerView;

import app.core2.HomeTab;
import com.paytronix.parkers.R;
import com.torlarel.app.activity.MainActivity;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Menu tab's "Route planner" (route store_nav_route_planner) opens the stores-along-a-route map; a picked place's
 * route (the stand-in's directions) lists the stores along it, and its filters screen filters them.
 */
@RunWith(RobolectricTestRunner.class)
public class RoutePlannerFromMenuTest {
    @Test
    public void theRoutePlannerSuggestsPlacesListsTheStoresAlongThePickedRouteFiltersThemAndGoesBack() throws Exception {
        MainActivity main = started("40a7c5e3b1d9f628");
        main.selectTab(HomeTab.MENU);
        // Its row is near the menu's end.
        RecyclerView rows = await(() -> find(main.getWindow().getDecorView(), "Settings") == null ? null : main.findViewById(R.id.rv_changeLog));
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        tap(await(() -> find(rows, "Route planner")));
        StoreNavigationMapFragment planner = await(() -> (StoreNavigationMapFragment)
                main.getSupportFragmentManager().findFragmentByTag("store_nav_route_planner_fragment"));
        assertNotNull(await(() -> find(planner.getView(), "Stores along route")));

        // A typed town is looked up among the places; the field's dropdown lists the predictions.
        AutoCompleteTextView destination = planner.getView().findViewById(R.id.dropdownField);
        destination.setText("Spring");
        ListAdapter suggestions = destination.getAdapter();
        assertNotNull(await(() -> suggestions.getCount() > 0 ? true : null));
        assertEquals("Springfield, IL", suggestions.getItem(0));

        // From the phone's fix near Chicago, the picked town's route lists the stores along it: Springfield's two,
        // not Madison's.
        Location fix = new Location("gps");
        fix.setLatitude(41.88);
        fix.setLongitude(-87.63);
        planner.getLocationManager().setLastLocation(fix);
        destination.getOnItemClickListener().onItemClick(null, null, 0, 0);
        RecyclerView stores = planner.getView().findViewById(R.id.recyclerView);
        assertNotNull(await(() -> stores.getAdapter().getItemCount() == 2 ? true : null));
        assertEquals(List.of(1, 3), planner.getStoreAdapter().getCurrentList().stream().map(p -> p.getId()).sorted().collect(Collectors.toList()));
        assertEquals(41.88, planner.getViewModel().getRoute().getValue().getStartLatitude(), 1e-9);

        // The sheet's action opens the filters with the planner's sections; ATM applied leaves Main Street, which has one.
        tap(planner.getView().findViewById(R.id.actionText));
        View filters = await(() -> main.getSupportFragmentManager().findFragmentByTag("store_filters_fragment") == null ? null
                : main.getSupportFragmentManager().findFragmentByTag("store_filters_fragment").getView());
        assertNotNull(await(() -> find(filters, "Amenities")));
        assertNotNull(find(filters, "Car wash"));
        tap(find(filters, "ATM"));
        tap(filters.findViewById(R.id.count));
        assertNotNull(await(() -> main.getSupportFragmentManager().findFragmentByTag("store_filters_fragment") == null
                && stores.getAdapter().getItemCount() == 1 ? true : null));
        assertEquals(1, planner.getStoreAdapter().getCurrentList().get(0).getId());

        tap(planner.getView().findViewById(R.id.ivBack));
        assertNotNull(await(() -> main.getSupportFragmentManager().findFragmentByTag("store_nav_route_planner_fragment") == null ? true : null));
    }

    /** Its search row's end icon clears the destination (FragmentClickListener kind 1); its sheet's action opens the store filters (kind 5). */
    @Test
    public void theRoutePlannerClearsItsDestinationAndOpensTheStoreFilters() throws Exception {
        MainActivity main = started("52c8e0a4f1b3d796");
        main.selectTab(HomeTab.STORE_NAV_ROUTE_PLANNER);
        StoreNavigationMapFragment planner = await(() -> (StoreNavigationMapFragment)
                main.getSupportFragmentManager().findFragmentByTag("store_nav_route_planner_fragment"));
        AutoCompleteTextView destination = await(() -> planner.getView() == null ? null : planner.getView().findViewById(R.id.dropdownField));
        destination.setText("Madison");
        tap(planner.getView().findViewById(com.google.android.material.R.id.text_input_end_icon));
        assertEquals("", destination.getText().toString());

        tap(planner.getView().findViewById(R.id.actionText));
        assertNotNull(await(() -> main.getSupportFragmentManager().findFragmentByTag("store_filters_fragment")));
    }
}
