package com.torlarel.app.fragment;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static com.torlarel.app.activity.SplashActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.loyalty.store.AnimationVisibility;
import app.loyalty.store.LoyaltyCardRepository;

import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.gson.Gson;
import com.paytronix.parkers.R;
import com.torlarel.app.activity.MainActivity;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.Backend;

/** With rating prompts on, every third patron redeem screen asks Play for an in-app review. */
@RunWith(RobolectricTestRunner.class)
public class RedeemReviewTest {
    @Before
    @After
    public void forgetTheRedeemCount() throws Exception {
        Backend.start().ratingPrompts = false;
        LoyaltyCardRepository store = new LoyaltyCardRepository(RuntimeEnvironment.getApplication(), new Gson());
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> LoyaltyCardRepository.Companion.update(store.getDataStore(), (prefs, c) -> {
            prefs.remove(AnimationVisibility.INSTANCE.getVisitCount());
            prefs.remove(AnimationVisibility.INSTANCE.getLastSeenTimestamp());
            return Unit.INSTANCE;
        }, cont));
    }

    @Test
    public void theThirdRedeemScreenLaunchesTheReviewFlow() throws Exception {
        Backend.start().ratingPrompts = true;
        MainActivity main = HomeFeedTest.home("7a1c9e20b4d35f81");
        for (int screen = 1; screen <= 3; screen++) {
            RecyclerView feed = await(() -> main.findViewById(R.id.recyclerView));
            feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
            View redeem = await(() -> feed.findViewById(R.id.redeemButton));
            redeem.performClick();
            Dialog confirm = await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.btnAccept) != null ? ShadowDialog.getLatestDialog() : null);
            confirm.findViewById(R.id.btnAccept).performClick();
            assertNotNull(await(() -> main.getSupportFragmentManager().findFragmentByTag("redeem_fragment") instanceof RedeemPatronFragment
                    ? find(main.getSupportFragmentManager().findFragmentByTag("redeem_fragment").getView(), "Two for one on fountain drinks") : null));
            if (screen < 3) {
                assertEquals(0, ReviewManagerFactory.launched);
                main.onBackPressed();
                await(() -> main.getSupportFragmentManager().findFragmentByTag("redeem_fragment") == null ? main : null);
            }
        }
        assertNotNull(await(() -> ReviewManagerFactory.launched == 1 ? main : null));
    }
}
