package com.torlarel.app.fragment;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static com.torlarel.app.activity.SplashActivityTest.find;
import static com.torlarel.app.activity.SplashActivityTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.discounts.DiscountsFeedAdapter;

import com.google.android.play.core.review.ReviewManagerFactory;
import com.paytronix.parkers.R;
import com.torlarel.app.activity.MainActivity;
import com.torlarel.app.model.DiscountsFeedResponse;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.Backend;

/** With rating prompts on, every third patron redeem screen asks Play for an in-app review. */
@RunWith(RobolectricTestRunner.class)
public class RedeemReviewTest {
    @After
    public void promptsOff() throws Exception {
        Backend.start().ratingPrompts = false;
        settle();
    }

    @Test
    public void theThirdRedeemScreenLaunchesTheReviewFlow() throws Exception {
        Backend.start().ratingPrompts = true;
        MainActivity main = HomeFeedTest.home("7a1c9e20b4d35f81");
        // Other tests' redeem screens count too: the stored count once their last increments landed.
        settle();
        // At most one review in 30 days: the last one a month ago (LoyaltyCardRepositoryTest leaves one 30 days ago).
        long monthAgo = System.currentTimeMillis() - 31L * 24 * 60 * 60 * 1000;
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> main.getDataStoreManager().updateTimestamp(monthAgo, c));
        long count = visits(main);
        // The opening that brings the count to a multiple of three asks for the review.
        long openings = 3 - count % 3;
        for (int screen = 1; screen <= openings; screen++) {
            RecyclerView feed = await(() -> main.findViewById(R.id.recyclerView));
            // Its first redeem module (the feed's store row may come after them).
            List<DiscountsFeedResponse.FeedItem> rows = ((DiscountsFeedAdapter) feed.getAdapter()).getCurrentList();
            feed.scrollToPosition(rows.indexOf(rows.stream().filter(row -> "redeem_module".equals(row.getType())).findFirst().orElseThrow()));
            View redeem = await(() -> feed.findViewById(R.id.redeemButton));
            redeem.performClick();
            Dialog confirm = await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.btnAccept) != null ? ShadowDialog.getLatestDialog() : null);
            confirm.findViewById(R.id.btnAccept).performClick();
            assertNotNull(await(() -> main.getSupportFragmentManager().findFragmentByTag("redeem_fragment") instanceof RedeemPatronFragment
                    ? find(main.getSupportFragmentManager().findFragmentByTag("redeem_fragment").getView(), "Two for one on fountain drinks") : null));
            settle();
            assertEquals(count + screen, visits(main));
            assertEquals("review flows after opening " + screen + " from a count of " + count, screen == openings ? 1 : 0, ReviewManagerFactory.launched);
            main.onBackPressed();
            await(() -> main.getSupportFragmentManager().findFragmentByTag("redeem_fragment") == null ? main : null);
        }
    }

    /** The redeem screens counted so far, as the app's repository reads them. */
    private static long visits(MainActivity main) throws InterruptedException {
        return (Long) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> FlowKt.first(main.getDataStoreManager().getVisitCount(), c));
    }
}
