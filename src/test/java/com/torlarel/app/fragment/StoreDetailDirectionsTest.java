package com.torlarel.app.fragment;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static com.torlarel.app.activity.SplashActivityTest.started;
import static com.torlarel.app.activity.SplashActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.widget.TextView;

import app.main.actions.DiscountFeedListener;
import app.network.RtServiceHolder;
import com.paytronix.parkers.R;
import com.torlarel.app.activity.MainActivity;
import com.torlarel.app.model.StoreData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A store's detail (what the feed's store rows and its address open, DiscountFeedListener.openStoreDetail, with the
 * store navigator 1): its map's directions from the phone's fix give the drive and walk times, and a tap on its
 * address opens the directions in a maps app.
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
        StoreData store = RtServiceHolder.Companion.getRtService().lookupStores(43f, -89.4f, 1, 0, "", "WI", "", 0, false, "store")
                .execute().body().getStoreDirectories().get(0).getStoreData();
        new DiscountFeedListener(main).openStoreDetail(store);
        StoreDetailFragment detail = await(() -> (StoreDetailFragment) main.getSupportFragmentManager().findFragmentByTag("store_detail_fragment"));

        // About 195 km from near Chicago to Lake Road in Madison: 2 hours' drive, a day's walk.
        TextView driving = await(() -> detail.getView() == null ? null : detail.getView().findViewById(R.id.etaDriving));
        assertNotNull(await(() -> "2 hr".contentEquals(driving.getText()) ? true : null));
        tap(detail.getView().findViewById(R.id.walk));
        TextView walking = detail.getView().findViewById(R.id.etaWalking);
        assertNotNull(await(() -> "1 day".contentEquals(walking.getText()) ? true : null));

        tap(detail.getView().findViewById(R.id.storeAddress));
        Intent directions = await(() -> {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return started != null && Intent.ACTION_VIEW.equals(started.getAction()) ? started : null;
        });
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        // The maps link's destination is the store's point (as floats, the listener's own).
        String[] destination = directions.getData().toString().replaceFirst("^http://maps\\.google\\.com/maps\\?&daddr=", "").split("[, ]");
        assertEquals(43.07, Double.parseDouble(destination[0]), 1e-4);
        assertEquals(-89.38, Double.parseDouble(destination[1]), 1e-4);
    }
}
