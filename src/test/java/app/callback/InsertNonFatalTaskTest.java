/*
 * InsertNonFatalTask is built with different kinds and argument sets; these tests exercise kind 8,
 * a redeem confirmation for a game fragment, and kind 16, an order toolbar wrapping a back
 * dispatcher and an item handler. The redeem test drives a GameFragment whose view model talks to
 * the local Backend, which the test starts and which is stopped once after the whole class.
 */
package app.callback;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.FragmentActivity;

import app.game.GameFragment;
import app.game.GameScreen;
import app.game.GameViewModel;
import app.loyalty.store.LoyaltyCardRepository;
import app.network.NetworkDataSource;

import com.torlarel.app.model.LeftRight;
import com.torlarel.app.model.RedeemPointsRewardData;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.Backend;

@RunWith(RobolectricTestRunner.class)
public class InsertNonFatalTaskTest {
    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void theRedeemSheetsConfirmationRedeemsTheGameRewardOfItsLabel() throws Exception {
        Backend.start();
        LoyaltyCardRepository store = GameScreen.storeWithGame("{\"redeem_point_currency_name\":\"coins\"}");
        GameViewModel viewModel = new GameViewModel(new NetworkDataSource(), store);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GameFragment fragment = GameScreen.open(activity, viewModel, store);
        // A reward is bought with a card's points (a new card's 100).
        for (String[] call : new String[][] {{"authenticate/checkStatus", "device_uid=insert-non-fatal"}, {"loyalty/extra/card", "number=60090001&pin=4321"}}) {
            // Device registration and card linking are posted straight to the backend's form
            // endpoints, using the base URL from the app.base_url system property.
            HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(System.getProperty("app.base_url") + call[0]))
                    .header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(call[1])).build(),
                    HttpResponse.BodyHandlers.ofString());
        }

        // Kind 8 redeems the reward named by its data's label: 60 of the card's 100 points, with
        // the message using the store's currency name, coins.
        new InsertNonFatalTask(8, fragment, new RedeemPointsRewardData("coffee", "Redeem a coffee?", "Redeem 60 pts")).onRedeem();
        assertEquals("60 coins redeemed!", await(() -> viewModel.getRedeem().getValue()));

        // A stale error is set first so the next redeem's effect on it can be observed.
        viewModel.getError().setValue("earlier");
        new InsertNonFatalTask(8, fragment, new RedeemPointsRewardData("yacht", "Redeem a yacht?", "Redeem 9 pts")).onRedeem();
        // await polls until the planted error has been cleared to null.
        await(() -> viewModel.getError().getValue() == null ? true : null);
        assertNull(viewModel.getError().getValue());
    }

    @Test
    public void anOrderToolbarGoesBackThroughItsDispatcherAndHandsItsLeftItemToItsHandler() {
        boolean[] wentBack = {false};
        // The fallback runs when back is pressed and no enabled callback is registered, so it
        // records that the toolbar went back.
        OnBackPressedDispatcher dispatcher = new OnBackPressedDispatcher(() -> wentBack[0] = true);
        List<Object> handled = new ArrayList<>();
        Function1<Object, Unit> handler = item -> {
            handled.add(item);
            return Unit.INSTANCE;
        };
        InsertNonFatalTask toolbar = new InsertNonFatalTask(16, dispatcher, handler, false);

        toolbar.onBackClick();
        LeftRight left = new LeftRight();
        toolbar.onLeftClick(left);
        // A null left item must not reach the handler.
        toolbar.onLeftClick(null);

        assertTrue(wentBack[0]);
        // Only the non-null item was handed on.
        assertEquals(Collections.singletonList(left), handled);
    }
}
