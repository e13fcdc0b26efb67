/*
 * Takes a loyalty account through linking a card, reading its card, card list and rewards,
 * spending points on rewards and leaving the program. A second test checks that scanned receipts
 * add points, but only once per receipt code. Coroutine endpoints go through Calls.run, and the
 * rest are blocking execute() calls.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torlarel.app.model.BaseResponse;
import com.torlarel.app.model.BaseResponse2;
import com.torlarel.app.model.CardsResponse;
import com.torlarel.app.model.LoyaltyUserCard;
import com.torlarel.app.model.PaytronixRewardsCardsData;
import com.torlarel.app.model.ScannerPostResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;

import stubs.server.Backend;

@RunWith(RobolectricTestRunner.class)
public class LoyaltyRedeemTest extends Calls {

    @Test
    public void redeemingARewardSpendsTheCardsPoints() throws Exception {
        Calls.signUp("cy@example.com");
        // Without a card the loyalty call answers 405, which turns loyalty off in the app.
        assertEquals(405, ((ErrorResponse<?>) Calls.run(cont -> Calls.api().getLoyaltyUserCard(cont))).getCode());
        // Linking a card makes the loyalty call below succeed instead of answering 405.
        Calls.api().addLoyaltyCard("7100", "4321").execute();

        BaseResponse2<LoyaltyUserCard> card = Calls.body(Calls.run(cont -> Calls.api().getLoyaltyUserCard(cont)));
        // The card's offers point to the same offers page that FeedTest loads.
        assertEquals(Backend.OFFERS, card.data.getOffers().getPageId());
        CardsResponse cards = Calls.api().getLoyaltyCards().execute().body().data;
        assertEquals(1, cards.getCards().size());
        PaytronixRewardsCardsData rewards = Calls.api().getLoyaltyRewards().execute().body().data;
        assertEquals(2, rewards.getCards().size());
        // The rewards data comes with two entries and a visible edit element.
        assertTrue(rewards.edit.visible);

        // The first coffee costs 60 of the 100 welcome points.
        BaseResponse redeemed = Calls.api().redeemLoyaltyReward("coffee").execute().body();
        assertEquals(200, redeemed.getResponseCode());
        // 100 welcome points less 60 leave too few for a second coffee.
        Response<BaseResponse> again = Calls.api().redeemLoyaltyReward("coffee").execute();
        assertEquals(405, again.code());
        // The reason for the refusal is sent as text in the error body.
        assertTrue(again.errorBody().string().contains("Not enough points"));
        // An unknown reward gets 404.
        assertEquals(404, Calls.api().redeemLoyaltyReward("boat").execute().code());

        // Leaving the program answers 204, which the card screen takes as the card's removal.
        BaseResponse left = Calls.body(Calls.run(cont -> Calls.api().logoutLoyalty(cont)));
        assertEquals(204, left.getResponseCode());
        // After leaving, the loyalty call answers 405 again, just as it did before a card was
        // linked.
        assertEquals(405, ((ErrorResponse<?>) Calls.run(cont -> Calls.api().getLoyaltyUserCard(cont))).getCode());
    }

    @Test
    public void aScannedReceiptEarnsPointsOnce() throws Exception {
        Calls.signUp("jo@example.com");
        // Without a linked card the scan still returns a body, whose invalid subject asks the user
        // to link a card.
        BaseResponse2<ScannerPostResponse> noCard = Calls.body(Calls.run(cont -> Calls.api().postScannerCode("receipt", "123456789012", 1f, 2f, cont)));
        assertEquals("Link a loyalty card first", noCard.data.getInvalid().getSubject());
        Calls.api().addLoyaltyCard("7200", "1111").execute();

        BaseResponse2<ScannerPostResponse> scanned = Calls.body(Calls.run(cont -> Calls.api().postScannerCode("receipt", "123456789012", 1f, 2f, cont)));
        assertTrue(scanned.data.getValid());
        BaseResponse2<ScannerPostResponse> again = Calls.body(Calls.run(cont -> Calls.api().postScannerCode("receipt", "123456789012", 1f, 2f, cont)));
        // The same receipt code scanned a second time is not valid and adds no points.
        assertFalse(again.data.getValid());
        // A second receipt code, differing in its last digit, earns its own points; its reply
        // isn't checked.
        Calls.run(cont -> Calls.api().postScannerCode("receipt", "123456789013", 1f, 2f, cont));
        // 100 welcome points and 10 for each of the two receipts buy two 60-point coffees.
        assertEquals(200, Calls.api().redeemLoyaltyReward("coffee").execute().code());
        // 120 points less two coffees at 60 each leaves exactly zero, so both redemptions succeed.
        assertEquals(200, Calls.api().redeemLoyaltyReward("coffee").execute().code());
    }
}
