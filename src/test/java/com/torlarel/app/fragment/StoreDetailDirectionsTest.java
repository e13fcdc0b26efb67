package com.torlarel.app.fragment;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static com.torlarel.app.activity.SplashActivityTest.started;
import static com.torlarel.app.activity.SplashActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core3.ActivityProvider;
import app.discounts.DiscountsFeedAdapter;
import com.paytronix.parkers.R;
import com.torlarel.app.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A store's detail, opened from the home feed's store row (its route store_info, DiscountFeedListener.openStoreDetail):
 * its map's directions from the phone's fix give the drive and walk times, and a tap on its address opens the
 * directions in a maps app.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreDetailDirectionsTest {
    @Test
    public void theStoreDetailShowsItsTravelTimesAndItsAddressOpensTheDirections() throws Exception {
        MainActivity main = started("6d1f3a5c7e9b2480");
        Location fix = new Location("gps");
        fix.setLatitude(41.88);
        fix.setLongitude(-87.63);
        main.getLocationManager().setLastLocation(fix);
        // The home feed's store row: the store nearest the phone as the feed loaded (with no fix yet, Main Street), tapped.
        RecyclerView rows = main.findViewById(R.id.recyclerView);
        DiscountsFeedAdapter adapter = (DiscountsFeedAdapter) rows.getAdapter();
        int position = 0;
        while (!"store_details".equals(adapter.getCurrentList().get(position).getType())) position++;
        int row = position;
        rows.scrollToPosition(row);
        View store = await(() -> rows.findViewHolderForAdapterPosition(row) == null ? null : rows.findViewHolderForAdapterPosition(row).itemView);
        assertEquals("Main Street", ((TextView) store.findViewById(R.id.detailText)).getText().toString());
        assertEquals("12 Main St Springfield, IL 62701", ((TextView) store.findViewById(R.id.addressText)).getText().toString());
        tap(store);
        StoreDetailFragment detail = await(() -> (StoreDetailFragment) main.getSupportFragmentManager().findFragmentByTag("store_detail_fragment"));

        // About 286 km from near Chicago to Main Street in Springfield: 3 hours' drive, 2 days' walk.
        TextView driving = await(() -> detail.getView() == null ? null : detail.getView().findViewById(R.id.etaDriving));
        assertNotNull(await(() -> "3 hr".contentEquals(driving.getText()) ? true : null));
        tap(detail.getView().findViewById(R.id.walk));
        TextView walking = detail.getView().findViewById(R.id.etaWalking);
        assertNotNull(await(() -> "2 day".contentEquals(walking.getText()) ? true : null));

        tap(detail.getView().findViewById(R.id.storeAddress));
        Intent directions = await(() -> {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return started != null && Intent.ACTION_VIEW.equals(started.getAction()) ? started : null;
        });
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        // The maps link's destination is the store's point (as floats, the listener's own).
        String[] destination = directions.getData().toString().replaceFirst("^http://maps\\.google\\.com/maps\\?&daddr=", "").split("[, ]");
        assertEquals(39.80, Double.parseDouble(destination[0]), 1e-4);
        assertEquals(-89.64, Double.parseDouble(destination[1]), 1e-4);

        // The phone turns: the main screen is built again, and the store's detail with it.
        RuntimeEnvironment.setQualifiers("+land");
        main.recreate();
        MainActivity turned = (MainActivity) await(() -> ActivityProvider.getCurrentActivity() != main ? ActivityProvider.getCurrentActivity() : null);
        StoreDetailFragment again = await(() -> (StoreDetailFragment) turned.getSupportFragmentManager().findFragmentByTag("store_detail_fragment"));
        TextView name = await(() -> again.getView() == null ? null : again.getView().findViewById(R.id.storeName));
        assertEquals("Main Street", name.getText().toString());
    }
}
