/*
 * Redeems an offer from the home feed's redeem module through the whole app. It reads the feed
 * adapter's current list to find the first row of type redeem_module and scrolls to it so its
 * button is bound. It then taps the button, accepts the confirm dialog and waits for the redeem
 * screen. The app is started through HomeFeedTest.home with a device id of its own.
 */
package com.torlarel.app.fragment;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static com.torlarel.app.activity.SplashActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.discounts.DiscountsFeedAdapter;
import com.paytronix.parkers.R;
import com.torlarel.app.activity.MainActivity;
import com.torlarel.app.model.DiscountsFeedResponse;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** An offer redeemed from the home feed's redeem module, as a user does it. */
@RunWith(RobolectricTestRunner.class)
public class OfferRedeemTest {
    @Test
    public void aRedeemModuleAsksToRedeemItsOfferAndShowsItsRedeemScreen() throws Exception {
        MainActivity main = HomeFeedTest.home("7a1c9e20b4d35f71");
        RecyclerView feed = main.findViewById(R.id.recyclerView);
        // Its first redeem module (the feed's store row may come after them).
        List<DiscountsFeedResponse.FeedItem> rows = ((DiscountsFeedAdapter) feed.getAdapter()).getCurrentList();
        // orElseThrow fails the test if the feed has no redeem module; the index found is the
        // position that gets scrolled into view.
        feed.scrollToPosition(rows.indexOf(rows.stream().filter(row -> "redeem_module".equals(row.getType())).findFirst().orElseThrow()));
        // findViewById on the feed returns the first bound redeemButton, which after the scroll
        // belongs to the module.
        View redeem = await(() -> feed.findViewById(R.id.redeemButton));
        redeem.performClick();
        // Only a dialog with a tvTitle counts, so any other dialog still newest is passed over.
        Dialog confirm = await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle) != null ? ShadowDialog.getLatestDialog() : null);
        assertEquals("Show this screen at the counter.", ((TextView) confirm.findViewById(R.id.tvMessage)).getText().toString());
        // Accepting the dialog opens the redeem screen.
        confirm.findViewById(R.id.btnAccept).performClick();
        // The fragment tagged redeem_fragment must be a RedeemPatronFragment whose view shows the
        // offer's headline.
        assertNotNull(await(() -> main.getSupportFragmentManager().findFragmentByTag("redeem_fragment") instanceof RedeemPatronFragment
                ? find(main.getSupportFragmentManager().findFragmentByTag("redeem_fragment").getView(), "Two for one on fountain drinks") : null));
    }
}
