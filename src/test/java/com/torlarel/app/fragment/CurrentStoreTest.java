/*
 * Opens a guest home feed, taps a discount's "Sign up to redeem" row to reach its details and
 * reads the store address in the details' store row. Tapping that address should open
 * StoreDetailFragment naming the same store as the feed. The @After settle lets this screen's
 * loads finish before the next test.
 */
package com.torlarel.app.fragment;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static com.torlarel.app.activity.SplashActivityTest.find;
import static com.torlarel.app.activity.SplashActivityTest.settle;
import static com.torlarel.app.activity.SplashActivityTest.tap;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.paytronix.parkers.R;
import com.torlarel.app.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home feed's store is the current store: an offer's details show it in their address row, whose tap opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class CurrentStoreTest {
    @After
    public void finish() throws Exception {
        settle();
    }

    @Test
    public void anOffersDetailsShowTheFeedsStoreAndOpenIt() throws Exception {
        MainActivity main = HomeFeedTest.home("3c5e7a9b1d2f4608");
        tap(await(() -> find(main.findViewById(R.id.recyclerView), "Sign up to redeem")));
        // The store row exists only after the details screen has loaded.
        View row = await(() -> main.findViewById(R.id.store_detail_view));
        TextView address = row.findViewById(R.id.addressText);
        assertEquals("12 Main St", address.getText().toString());
        tap(address);
        // A cast of null is allowed, so the supplier stays null until the fragment is added under
        // its tag.
        StoreDetailFragment detail = await(() -> (StoreDetailFragment) main.getSupportFragmentManager().findFragmentByTag("store_detail_fragment"));
        // The fragment's view may still be null just after it is added, hence the check before the
        // lookup.
        TextView name = await(() -> detail.getView() == null ? null : detail.getView().findViewById(R.id.storeName));
        assertEquals("Main Street", name.getText().toString());
    }
}
