/*
 * Checks that MainActivityHost.onTicketSubmitted pops the back-stack entry named redeem_fragment
 * from a plain FragmentActivity, leaving the back stack empty.
 */
package app.host;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityHostTest {
    @Test
    public void aSubmittedTicketLeavesTheRedeemScreen() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new Fragment(), "redeem_fragment").addToBackStack("redeem_fragment").commit();
        // commit only queues the add, so pending transactions are run to put the entry on the back
        // stack before the host acts; they are run again afterwards because a pop is queued too.
        activity.getSupportFragmentManager().executePendingTransactions();

        new MainActivityHost(activity, 29).onTicketSubmitted();
        activity.getSupportFragmentManager().executePendingTransactions();

        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }
}
