/*
 * Loads two ItemListAdapters from the loyalty card and reward endpoints and checks what they hold
 * afterwards. Each adapter gets a RequestExecutor lambda that enqueues the Retrofit call with a
 * callback bound to the adapter's ListResultTask. load starts the request, and awaitLoad waits
 * until the adapter's loading flag clears.
 */
package app.network;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import app.callback.InsertNonFatalTask;
import app.listing.ItemListAdapter;
import app.listing.RequestExecutor;
import app.preferences.ListResultTask;
import callbacks.CardsCallback;
import com.torlarel.app.model.Card;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The loyalty tabs' lists load the account's cards through their request callbacks (cards kind 18, rewards kind 14). */
@RunWith(RobolectricTestRunner.class)
public class LoyaltyListLoadTest extends Calls {

    /**
     * getView just returns the view it is given because no row is drawn here; only the adapter's
     * items, count and flags are checked.
     */
    private static ItemListAdapter adapter(RequestExecutor executor) {
        return new ItemListAdapter(executor) {
            @Override
            public View getView(int i, View view, ViewGroup parent) {
                return view;
            }
        };
    }

    private static void awaitLoad(ItemListAdapter adapter) throws InterruptedException {
        // The supplier yields null while loading, so await keeps polling until the adapter has
        // finished.
        await(() -> adapter.loading ? null : true);
    }

    @Test
    public void theCardListsFillFromTheAccount() throws Exception {
        Calls.signUp("lee@example.com");
        // Links one card so the cards list is expected to hold exactly one item.
        Calls.api().addLoyaltyCard("7300", "2222").execute();

        ItemListAdapter cards = adapter((ListResultTask task) -> Calls.api().getLoyaltyCards().enqueue(new CardsCallback(task, 18)));
        cards.load(true, null);
        awaitLoad(cards);
        assertFalse(cards.loading);
        assertEquals(1, cards.getCount());
        assertTrue(cards.items.get(0) instanceof Card);
        // The cards list still reports more items after its load.
        assertTrue(cards.hasMore);

        ItemListAdapter rewards = adapter((ListResultTask task) ->
                Calls.api().getLoyaltyRewards().enqueue(new InsertNonFatalTask(14, null, task, false)));
        rewards.load(false, null);
        awaitLoad(rewards);
        assertFalse(rewards.loading);
        // The rewards list holds two items, the same two entries that the rewards endpoint returns
        // in LoyaltyRedeemTest.
        assertEquals(2, rewards.getCount());
    }
}
