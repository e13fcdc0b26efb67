package com.torlarel.app.fragment;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static com.torlarel.app.activity.SplashActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


import com.google.android.play.core.review.ReviewManagerFactory;
import com.paytronix.parkers.R;
import com.torlarel.app.activity.MainActivity;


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
    }

    @Test
    public void theThirdRedeemScreenLaunchesTheReviewFlow() throws Exception {
        Backend.start().ratingPrompts = true;
        MainActivity main = HomeFeedTest.home("7a1c9e20b4d35f81");
        // Other tests' redeem screens count too: within three openings one is a third.
        for (int screen = 1; ReviewManagerFactory.launched == 0; screen++) {
            assertTrue(screen <= 3);
            RecyclerView feed = await(() -> main.findViewById(R.id.recyclerView));
            feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
            View redeem = await(() -> feed.findViewById(R.id.redeemButton));
            redeem.performClick();
            Dialog confirm = await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.btnAccept) != null ? ShadowDialog.getLatestDialog() : null);
            confirm.findViewById(R.id.btnAccept).performClick();
            assertNotNull(await(() -> main.getSupportFragmentManager().findFragmentByTag("redeem_fragment") instanceof RedeemPatronFragment
                    ? find(main.getSupportFragmentManager().findFragmentByTag("redeem_fragment").getView(), "Two for one on fountain drinks") : null));
            await(() -> ReviewManagerFactory.launched > 0 ? main : null);
            if (ReviewManagerFactory.launched == 0) {
                main.onBackPressed();
                await(() -> main.getSupportFragmentManager().findFragmentByTag("redeem_fragment") == null ? main : null);
            }
        }
        assertEquals(1, ReviewManagerFactory.launched);
    }
}
