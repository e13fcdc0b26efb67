package app.network;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import callbacks.CardsCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The rewards page's loyalty-cards request (cards kind 16) stops its pull-to-refresh spinner once it answers. */
@RunWith(RobolectricTestRunner.class)
public class RewardsRefreshTest extends Calls {

    public static class Page extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            return new SwipeRefreshLayout(inflater.getContext());
        }
    }

    @Test
    public void theCardsAnswerStopsTheSpinner() throws Exception {
        Calls.signUp("kim@example.com");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Page page = new Page();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        SwipeRefreshLayout spinner = (SwipeRefreshLayout) page.getView();
        spinner.setRefreshing(true);
        assertTrue(spinner.isRefreshing());

        Calls.api().getLoyaltyCards().enqueue(new CardsCallback(page, 16));
        for (int i = 0; i < 200 && spinner.isRefreshing(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(spinner.isRefreshing());
    }
}
