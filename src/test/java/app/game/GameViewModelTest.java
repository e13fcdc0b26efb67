/*
 * Tests GameViewModel directly against a backend started in each test. loadGame must raise the
 * loading flag, fill the game LiveData and then clear the flag. The redeem coroutine must report
 * redeemed points in the currency name stored in the config. The redeem runs under runBlocking so
 * its LiveData values can be read straight after, and the backend is stopped after the class.
 */
package app.game;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.loyalty.store.LoyaltyCardRepository;
import app.network.NetworkDataSource;

import com.google.gson.Gson;
import com.torlarel.app.game.model.GameData;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.Backend;

@RunWith(RobolectricTestRunner.class)
public class GameViewModelTest {
    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void gameConfigIsLoadedWhileLoadingIsRaised() throws Exception {
        Backend.start();
        GameViewModel viewModel = new GameViewModel(new NetworkDataSource(),
                new LoyaltyCardRepository(RuntimeEnvironment.getApplication(), new Gson()));
        viewModel.loadGame();
        // Loading must already be true right after the call, before await lets the load finish.
        assertTrue(viewModel.getLoading().getValue());
        GameData game = await(() -> viewModel.getGame().getValue());
        assertEquals("Spin to win", game.getHeader());
        assertEquals(Integer.valueOf(4), game.getConfig().getPosition());
        assertEquals("https://example.com/game", game.getWeb_url());
        // Statistics points come back as a string, not as a number.
        assertEquals("12", game.getUserstatistics().get(0).getPoints());
        assertFalse(viewModel.getLoading().getValue());
    }

    @Test
    public void redeemedPointsAreAnnouncedInTheGameCurrency() throws Exception {
        Backend.start();
        // Storing the game config first is what supplies the currency word, coins, for the
        // announcement.
        LoyaltyCardRepository store = GameScreen.storeWithGame("{\"redeem_point_currency_name\":\"coins\"}");
        GameViewModel viewModel = new GameViewModel(new NetworkDataSource(), store);
        // A reward is bought with a card's points.
        LeaderBoardFromMenuTest.send("authenticate/checkStatus", "device_uid=game-view-model");
        LeaderBoardFromMenuTest.send("loyalty/extra/card", "number=60070001&pin=4321");

        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> RedeemPointsCoroutineKt.RedeemPointsCoroutine(viewModel, "coffee", "1500 pts", cont));
        // The points string "1500 pts" is announced with a thousands separator and the stored
        // currency name: 1,500 coins.
        assertEquals("1,500 coins redeemed!", viewModel.getRedeem().getValue());

        // A prior error value is set so that the null check below shows the second redeem cleared
        // it.
        viewModel.getError().setValue("earlier");
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> RedeemPointsCoroutineKt.RedeemPointsCoroutine(viewModel, "yacht", "9", cont));
        assertNull(viewModel.getError().getValue());
        // The second redeem must also leave loading false once the call has returned.
        assertFalse(viewModel.getLoading().getValue());
    }
}
