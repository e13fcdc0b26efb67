/*
 * From the home feed, the first store_details row is tapped to open StoreDetailFragment. Its
 * floating call button is tapped, the "call this store" dialog is confirmed, and a dial intent
 * must carry the store's number. The test only reads the intent Robolectric recorded and starts no
 * dialer.
 */
package com.torlarel.app.fragment;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static com.torlarel.app.activity.SplashActivityTest.find;
import static com.torlarel.app.activity.SplashActivityTest.started;
import static com.torlarel.app.activity.SplashActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.discounts.DiscountsFeedAdapter;
import com.paytronix.parkers.R;
import com.torlarel.app.activity.MainActivity;
import com.torlarel.app.activity.SplashActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A store's detail (from the home feed's store row): its call button asks first, then opens the dialer on the store's number. */
@RunWith(RobolectricTestRunner.class)
public class StoreCallTest {
    @After
    public void settle() throws InterruptedException {
        SplashActivityTest.settle();
    }

    @Test
    public void theCallButtonAsksThenDialsTheStore() throws Exception {
        MainActivity main = started("6d1f3a5c7e9b2481");
        RecyclerView rows = main.findViewById(R.id.recyclerView);
        DiscountsFeedAdapter adapter = (DiscountsFeedAdapter) rows.getAdapter();
        int position = 0;
        while (!"store_details".equals(adapter.getCurrentList().get(position).getType())) position++;
        // The lambdas below need an effectively final copy of the index.
        int row = position;
        // Scrolling first makes the RecyclerView bind the row. The lambda yields null until its
        // view holder exists.
        rows.scrollToPosition(row);
        tap(await(() -> rows.findViewHolderForAdapterPosition(row) == null ? null : rows.findViewHolderForAdapterPosition(row).itemView));
        StoreDetailFragment detail = await(() -> (StoreDetailFragment) main.getSupportFragmentManager().findFragmentByTag("store_detail_fragment"));
        View call = await(() -> detail.getView() == null ? null : detail.getView().findViewById(R.id.floatingButton));

        tap(call);
        Dialog ask = await(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Would you like to call this store?") != null ? ShadowDialog.getLatestDialog() : null);
        assertNotNull(ask);
        find(ask.getWindow().getDecorView(), "Call").performClick();
        // Each call removes the intent it reads, so any intent other than ACTION_DIAL that started
        // before the dial is dropped.
        Intent dial = await(() -> {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return started != null && Intent.ACTION_DIAL.equals(started.getAction()) ? started : null;
        });
        // The feed's store is Main Street, the stand-in's store 1.
        assertEquals("tel:5550100001", dial.getDataString());
    }
}
