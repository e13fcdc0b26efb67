/*
 * Drives the app under Robolectric from the Menu tab into the game screen and checks three paths.
 * The Play button loads the game's web page. An affordable reward is redeemed through its
 * confirmation sheet. An unaffordable reward, the explainer and the stats each open their own
 * sheet or screen. The shared game helper returns only once the game fragment inside the container
 * tagged game_fragment is ready, so every test starts from a loaded screen. The card test starts
 * the backend and posts to it before starting the app; the backend is stopped once after all
 * tests, and after each test the stored expiry-date entry is removed.
 */
package app.game;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static com.torlarel.app.activity.SplashActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.core2.HomeTab;
import app.loyalty.store.AnimationVisibility;
import app.loyalty.store.LoyaltyCardRepository;
import com.google.gson.Gson;
import com.paytronix.parkers.R;
import com.torlarel.app.activity.MainActivity;
import com.torlarel.app.activity.SplashActivityTest;
import com.torlarel.app.fragment.CarWashSheetFragment;
import com.torlarel.app.fragment.RedeemBottomSheetFragment;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.Backend;

/** Menu → Game: the game's Play button opens its page, and a reward is redeemed with the card's points. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class GameFromMenuTest {
    @AfterClass
    public static void stopBackend() {
        // Stopping once after all tests, not after each one, leaves a backend started by one test
        // running for the next.
        Backend.stop();
    }

    /** Lets the page loads end; the pages' app data hash, kept in the app's one data store, is forgotten (as LeaderBoardFromMenuTest does). */
    @After
    public void settle() throws InterruptedException {
        // Settling comes first, so the removal below sees the store after the test's own work has
        // finished.
        SplashActivityTest.settle();
        LoyaltyCardRepository store = new LoyaltyCardRepository(RuntimeEnvironment.getApplication(), new Gson());
        // runBlocking turns the suspending update into a blocking call, so the key is gone before
        // the method returns and the next test starts.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> LoyaltyCardRepository.Companion.update(store.getDataStore(), (prefs, c) -> {
            prefs.remove(AnimationVisibility.INSTANCE.getExpiryDate());
            return Unit.INSTANCE;
        }, cont));
    }

    /** The game screen, opened from the Menu tab, once its game has loaded. */
    static GameFragment game(MainActivity main) throws Exception {
        // The tab is selected first because the Game entry is then searched for by its visible
        // text across the whole window.
        main.selectTab(HomeTab.MENU);
        SplashActivityTest.tap(await(() -> find(main.getWindow().getDecorView(), "Game")));
        // The Play button's click listener is the readiness sign: a GameFragment is returned only
        // once it has a view and the button has a listener, and null means not ready yet.
        return await(() -> {
            Fragment container = main.getSupportFragmentManager().findFragmentByTag("game_fragment");
            // The container may not exist yet or may still be attaching; either case gives null
            // for this attempt.
            if (container == null || !container.isAdded()) return null;
            for (Fragment f : container.getChildFragmentManager().getFragments()) {
                if (f instanceof GameFragment && f.getView() != null && ((GameFragment) f).getBinding().playButton.hasOnClickListeners()) {
                    return (GameFragment) f;
                }
            }
            return null;
        });
    }

    @Test
    public void playOpensTheGamesPage() throws Exception {
        MainActivity main = SplashActivityTest.started("9a3e0c0a1b2c3d51");
        GameFragment game = game(main);
        assertEquals("Play now", game.getBinding().playButton.getText().toString());
        // The click is expected to add a fragment tagged webview_fragment to the activity, and the
        // WebView is read from that fragment's view once it exists.
        game.getBinding().playButton.performClick();
        WebView page = await(() -> {
            Fragment web = main.getSupportFragmentManager().findFragmentByTag("webview_fragment");
            return web == null || web.getView() == null ? null : web.getView().findViewById(R.id.webView);
        });
        assertNotNull(page);
        // Robolectric's WebView shadow records loads instead of fetching them, so the last loaded
        // URL is exactly what the app asked for.
        assertEquals("https://example.com/game", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aRewardIsRedeemedWithTheCardsPoints() throws Exception {
        // The phone's account, as the app's start makes it, has linked a card (with its welcome points).
        Backend.start();
        // These posts use the same device id the app is started with below, and they run before
        // the start so the game screen opens with the linked card's points.
        LeaderBoardFromMenuTest.send("authenticate/checkStatus", "device_uid=9a3e0c0a1b2c3d52");
        LeaderBoardFromMenuTest.send("loyalty/extra/card", "number=60080001&pin=4321");
        GameFragment game = game(SplashActivityTest.started("9a3e0c0a1b2c3d52"));
        // The reward row is searched for by its text inside the rewards list only, and tapped once
        // it shows.
        SplashActivityTest.tap(await(() -> find(game.getBinding().rewardsRecycler, "60 points: coffee")));
        RedeemBottomSheetFragment sheet = await(() -> {
            for (Fragment f : game.getChildFragmentManager().getFragments()) {
                if (f instanceof RedeemBottomSheetFragment && f.getView() != null) return (RedeemBottomSheetFragment) f;
            }
            return null;
        });
        assertNotNull(sheet);
        assertNotNull(find(sheet.getView(), "Redeem 60 points for coffee?"));
        // The sheet's confirm button has the id login; the redeem result is then expected in the
        // player text view.
        sheet.getView().findViewById(R.id.login).performClick();
        TextView player = game.getBinding().player;
        // contentEquals compares the CharSequence text directly, and the wait ends once the
        // redeemed message appears.
        assertNotNull(await(() -> "60 Points redeemed!".contentEquals(player.getText()) ? player : null));
    }

    /** A reward out of the card's reach opens the config's error sheet; the stats' explainer shows the config's rules, and the stats their sheet. */
    @Test
    public void anUnaffordableRewardAndTheStatsExplainerShowTheConfigsWords() throws Exception {
        MainActivity main = SplashActivityTest.started("9a3e0c0a1b2c3d53");
        GameFragment game = game(main);
        // This is the same reward as in the card test, but no card is posted for this device id,
        // so the tap is expected to open the error sheet rather than the redeem sheet.
        SplashActivityTest.tap(await(() -> find(game.getBinding().rewardsRecycler, "60 points: coffee")));
        CarWashSheetFragment sheet = await(() -> {
            for (Fragment f : game.getChildFragmentManager().getFragments()) {
                if (f instanceof CarWashSheetFragment && f.getView() != null) return (CarWashSheetFragment) f;
            }
            return null;
        });
        assertNotNull(find(sheet.getView(), "Not enough points"));
        assertNotNull(find(sheet.getView(), "Play and visit us to earn the points for this reward."));
        assertNotNull(find(sheet.getView(), "Keep playing"));

        game.getBinding().explainer.performClick();
        // Robolectric records the started intent instead of launching it, so the next started
        // intent is used to build the ExplainerActivity and run its setup by hand.
        ExplainerActivity rules = Robolectric.buildActivity(ExplainerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertNotNull(find(rules.getWindow().getDecorView(), "How it works\nEach play uses a coin; a win adds points to your card."));

        // A tap on the stats opens the sheet that explains coins and plays.
        SplashActivityTest.tap(await(() -> find(game.getBinding().statsRecycler, "3 plays left")));
        GameExplainerDialog stats = await(() -> {
            for (Fragment f : game.getChildFragmentManager().getFragments()) {
                if (f instanceof GameExplainerDialog && f.getView() != null) return (GameExplainerDialog) f;
            }
            return null;
        });
        assertNotNull(find(stats.getView(), "Coins"));
        assertNotNull(find(stats.getView(), "The plays you have left today."));
        assertNotNull(find(stats.getView(), "Got it"));
    }
}
