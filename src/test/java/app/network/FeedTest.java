/*
 * Exercises feed pages, offer saving and redemption, modal forms and the age gate against the test
 * backend. Coroutine calls return an ApiResponse: successes are read through Calls.body, and
 * failures are cast to ErrorResponse to read their code or message. Each test signs up its own
 * email first.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torlarel.app.dialog.ModalData;
import com.torlarel.app.feed.model.PostModalResponse;
import com.torlarel.app.model.BaseResponse2;
import com.torlarel.app.model.DiscountModule;
import com.torlarel.app.model.DiscountsFeedResponse;
import com.torlarel.app.model.SaveCompactData;
import com.torlarel.app.model.ValidateEmailData;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.Backend;

@RunWith(RobolectricTestRunner.class)
public class FeedTest extends Calls {

    @Test
    public void anOfferIsSavedThenRedeemedOnce() throws Exception {
        Calls.signUp("fay@example.com");
        // Asks for the offers page with coordinates 1 and 2 and the last three arguments null.
        BaseResponse2<DiscountsFeedResponse> page = Calls.body(Calls.run(cont -> Calls.api().getPage(Backend.OFFERS, 1f, 2f, null, null, null, cont)));
        assertEquals("Offers", page.data.getLayout().getHeaderText());
        // An unknown page id comes back as an ErrorResponse with code 404 rather than as a body.
        assertEquals(404, ((ErrorResponse<?>) Calls.run(cont -> Calls.api().getPage("nowhere", null, null, null, null, null, cont))).getCode());

        // Saving offer d2 answers with a true status.
        BaseResponse2<SaveCompactData> saved = Calls.body(Calls.run(cont -> Calls.api().saveDiscountCompact("d2", true, cont)));
        assertTrue(saved.data.getStatus());

        BaseResponse2<DiscountModule> offer = Calls.body(Calls.run(cont -> Calls.api().getDiscount("d2", 1f, 2f, cont)));
        assertEquals("Half off a car wash", offer.data.getRedeem().getSubject());
        // The first redemption succeeds; the second gets 410 because the offer can be redeemed
        // only once.
        assertEquals(200, Calls.api().redeemDiscount("d2", 1, "1.0", "2.0", 1, 1).execute().code());
        assertEquals(410, Calls.api().redeemDiscount("d2", 1, "1.0", "2.0", 1, 1).execute().code());
        // After redemption even fetching the offer fails, and the failure carries the backend's
        // message.
        ErrorResponse<?> gone = (ErrorResponse<?>) Calls.run(cont -> Calls.api().getDiscount("d2", 1f, 2f, cont));
        assertEquals("Offer already redeemed", gone.getMessage());
    }

    @Test
    public void aRowWithoutSomeOfItsPartsHasTheirDefaults() throws Exception {
        Calls.signUp("ivo@example.com");
        BaseResponse2<DiscountsFeedResponse> page = Calls.body(Calls.run(cont -> Calls.api().getPage(Backend.HOME, 1f, 2f, null, null, null, cont)));
        // The newsletter's row (an option box) has no offer, carousel or tabs of its own.
        DiscountsFeedResponse.FeedItem news = page.data.getFeed().stream().filter(row -> row.getId().equals("news")).findFirst().get();
        // The parts the row lacks come back as non-null defaults: discount data whose
        // interactive_set is false, an empty carousel list and a tab container with no tabs.
        assertFalse(news.getDiscountData().settings.interactive_set);
        assertTrue(news.getCarouselItems().isEmpty());
        assertTrue(news.getTabContainer().getTabs().isEmpty());
    }

    @Test
    public void aGatedModalTakesItsFormOnlyWithTheFieldItNeeds() throws Exception {
        Calls.signUp("gus@example.com");
        // The newsletter modal loads without coordinates, while the unknown "quiz" modal gets 404
        // even with them.
        BaseResponse2<ModalData> modal = Calls.body(Calls.run(cont -> Calls.api().getModal("newsletter", null, null, cont)));
        assertEquals(404, ((ErrorResponse<?>) Calls.run(cont -> Calls.api().getModal("quiz", 1f, 2f, cont))).getCode());

        HashMap<String, String> form = new HashMap<>();
        // The same map is sent twice: empty it gets 400, and once the email field is added the
        // post succeeds.
        assertEquals(400, ((ErrorResponse<?>) Calls.run(cont -> Calls.api().postModal(modal.data.getActionRoute(), form, cont))).getCode());
        form.put("email", "gus@example.com");
        BaseResponse2<PostModalResponse> posted = Calls.body(Calls.run(cont -> Calls.api().postModal(modal.data.getActionRoute(), form, cont)));
        assertEquals("Thanks for signing up", posted.data.getToastText());
    }

    @Test
    public void theAgeGateLetsOnlyGrownUpsThrough() throws Exception {
        Calls.signUp("hana@example.com");
        // The birth dates come from the current year, so the outcomes don't change as years pass.
        int year = java.time.LocalDate.now().getYear();
        // This birthday falls 18 years before the current year's first day, so the user is already
        // 18 today and is still refused.
        BaseResponse2<ValidateEmailData> young = Calls.body(Calls.run(cont -> Calls.api().submitAgeGate((year - 18) + "-1-1", "+05:30", "specials", cont)));
        assertFalse(young.data.getStatus());
        // This birthday makes the user 29 or 30 today, depending on whether the day in July has
        // passed, and is accepted.
        BaseResponse2<ValidateEmailData> grown = Calls.body(Calls.run(cont -> Calls.api().submitAgeGate((year - 30) + "-7-4", "Z", "specials", cont)));
        assertTrue(grown.data.getStatus());
        // Month 13 isn't a valid date, so the request is rejected with 400.
        assertEquals(400, ((ErrorResponse<?>) Calls.run(cont -> Calls.api().submitAgeGate("1990-13-1", "Z", "specials", cont))).getCode());
    }
}
