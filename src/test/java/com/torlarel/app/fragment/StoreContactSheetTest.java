/*
 * With the backend's storeNavigatorVersion set to 2, the home feed's store row opens
 * BusinessContactSheet, tagged store_modal_fragment. The test checks the sheet's name, address and
 * phone text. It then checks that navigate starts an ACTION_VIEW intent whose daddr begins with
 * the store's coordinates, and that call asks first and then starts ACTION_DIAL with the number.
 * The @After step sets the version back to 1 after every test.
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
import android.widget.TextView;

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

import stubs.server.Backend;

/** With a store navigator other than 1, the feed's store row opens the store's contact sheet (its store_info route). */
@RunWith(RobolectricTestRunner.class)
public class StoreContactSheetTest {
    @After
    public void navigatorBack() throws Exception {
        Backend.start().storeNavigatorVersion = 1;
        SplashActivityTest.settle();
    }

    @Test
    public void theStoreRowOpensItsContactSheetWhoseButtonsNavigateAndDial() throws Exception {
        Backend.start().storeNavigatorVersion = 2;
        MainActivity main = started("6d1f3a5c7e9b24c1");
        RecyclerView rows = await(() -> main.findViewById(R.id.recyclerView));
        DiscountsFeedAdapter adapter = (DiscountsFeedAdapter) rows.getAdapter();
        // The index is awaited: the lambda returns null until the adapter's list holds a
        // store_details row, so a list still empty at start does not fail the test.
        int row = await(() -> {
            for (int i = 0; i < adapter.getCurrentList().size(); i++) if ("store_details".equals(adapter.getCurrentList().get(i).getType())) return i;
            return null;
        });
        rows.scrollToPosition(row);
        tap(await(() -> rows.findViewHolderForAdapterPosition(row) == null ? null : rows.findViewHolderForAdapterPosition(row).itemView));

        BusinessContactSheet sheet = await(() -> (BusinessContactSheet) main.getSupportFragmentManager().findFragmentByTag("store_modal_fragment"));
        // The sheet's view can be created after the fragment is found, so it is awaited
        // separately.
        View view = await(() -> sheet.getView());
        // The feed's store is Main Street, the stand-in's store 1.
        assertEquals("Main Street", ((TextView) view.findViewById(R.id.txt_businessName)).getText().toString());
        assertEquals("12 Main St Springfield, IL 62701", ((TextView) view.findViewById(R.id.txt_businessLocation)).getText().toString());
        // The number is shown formatted here, while the dial intent below uses bare digits.
        assertEquals("(555) 010-0001", ((TextView) view.findViewById(R.id.tv_phone)).getText().toString());

        // Navigate opens the directions to the store's point in a maps app.
        tap(view.findViewById(R.id.fab_navigate));
        Intent directions = await(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction()) ? next : null;
        });
        // daddr's first space-separated token is split at the comma into latitude and longitude; a
        // value such as "39.8,-89.64 rest" gives ["39.8", "-89.64"].
        String[] point = directions.getData().getQueryParameter("daddr").split(" ")[0].split(",");
        // The 1e-4 tolerance absorbs rounding in how the coordinates were turned into text.
        assertEquals(39.80, Double.parseDouble(point[0]), 1e-4);
        assertEquals(-89.64, Double.parseDouble(point[1]), 1e-4);

        tap(view.findViewById(R.id.fab_call));
        Dialog ask = await(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Would you like to call this store?") != null ? ShadowDialog.getLatestDialog() : null);
        assertNotNull(ask);
        find(ask.getWindow().getDecorView(), "Call").performClick();
        Intent dial = await(() -> {
            // Reads past and drops any intent that is not ACTION_DIAL, since each read removes it.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && Intent.ACTION_DIAL.equals(next.getAction()) ? next : null;
        });
        assertEquals("tel:5550100001", dial.getDataString());
    }
}
