package app.carwash3;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static com.torlarel.app.activity.SplashActivityTest.find;
import static com.torlarel.app.activity.SplashActivityTest.started;
import static com.torlarel.app.activity.SplashActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;

import androidx.recyclerview.widget.RecyclerView;

import app.core2.HomeTab;
import com.paytronix.parkers.R;
import com.torlarel.app.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Menu tab's "Route planner" (route store_nav_route_planner) opens the stores-along-a-route map. */
@RunWith(RobolectricTestRunner.class)
public class RoutePlannerFromMenuTest {
    @Test
    public void theRoutePlannerSuggestsPlacesAndGoesBack() throws Exception {
        MainActivity main = started("40a7c5e3b1d9f628");
        main.selectTab(HomeTab.MENU);
        // Its row is the menu's last.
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

        tap(planner.getView().findViewById(R.id.ivBack));
        assertNotNull(await(() -> main.getSupportFragmentManager().findFragmentByTag("store_nav_route_planner_fragment") == null ? true : null));
    }
}
