package app.discounts;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static com.torlarel.app.activity.SplashActivityTest.find;
import static com.torlarel.app.activity.SplashActivityTest.started;
import static com.torlarel.app.activity.SplashActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelKt;

import com.google.gson.JsonParser;
import com.paytronix.parkers.R;
import com.torlarel.app.activity.MainActivity;

import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.Backend;

/** A feed page brings its store (the location row), its specials' preview and its tab bar. */
@RunWith(RobolectricTestRunner.class)
public class FeedPageStreamsTest {
    @After
    public void noSpecials() throws Exception {
        Backend.start().specials.clear();
        new FooterPaymentTest().forgetTheAppDataHash();
    }

    /**
     * Waits until the feed screens' page loads have ended: a load ends writing the page's app data hash to the app's
     * one data store, whose write, cut off by the test's end, would hold the store for the tests after.
     */
    static void loadsEnded(MainActivity main) throws InterruptedException {
        for (Fragment screen : main.getSupportFragmentManager().getFragments()) {
            if (!(screen instanceof DiscountListFragment)) continue;
            Job loads = JobKt.getJob(ViewModelKt.getViewModelScope(((DiscountListFragment) screen).getViewModel()).getCoroutineContext());
            assertNotNull(await(() -> SequencesKt.any(loads.getChildren()) ? null : loads));
        }
    }

    @Test
    public void theLocationRowShowsThePagesStore() throws Exception {
        MainActivity main = started("f00d5a1e2b3c4d71");
        TextView address = await(() -> {
            TextView text = main.findViewById(R.id.addressText);
            return text != null && text.getText().length() > 0 ? text : null;
        });
        assertEquals("12 Main St", address.getText().toString());
        loadsEnded(main);
    }

    /** The home page previews a special whose OK opens the offers page; returns that page's view. */
    static View offersFromASpecial(MainActivity[] main, String device) throws Exception {
        Backend.start().specials.add(JsonParser.parseString("{\"id\":\"s1\",\"title\":\"Wash Wednesday\",\"copy\":\"Half off every wash today\","
                + "\"route\":\"" + Backend.OFFERS + "\",\"route_type\":\"page\",\"session_filter\":true}").getAsJsonObject());
        main[0] = started(device);
        AlertDialog preview = await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
        assertNotNull(find(preview.getWindow().getDecorView(), "Wash Wednesday"));
        assertNotNull(find(preview.getWindow().getDecorView(), "Half off every wash today"));
        preview.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return await(() -> main[0].getSecondaryFragment() == null ? null : main[0].getSecondaryFragment().getView());
    }

    @Test
    public void theHomePagesSpecialIsPreviewedAndItsOkOpensItsPage() throws Exception {
        MainActivity[] main = new MainActivity[1];
        View page = offersFromASpecial(main, "f00d5a1e2b3c4d72");
        assertNotNull(await(() -> find(page, "Pay for a wash")));
        loadsEnded(main[0]);
    }

    @Test
    public void theOffersPagesTabsLoadTheirPagesInItsPlace() throws Exception {
        MainActivity[] main = new MainActivity[1];
        View page = offersFromASpecial(main, "f00d5a1e2b3c4d74");
        assertNotNull(await(() -> find(page, "Pay for a wash")));
        assertNotNull(find(page, "Offers"));
        tap(find(page, "All"));
        assertNotNull(await(() -> find(page.findViewById(R.id.recyclerView), "Get our newsletter")));
        loadsEnded(main[0]);
        // The home page loaded again brings its special again; seen this session, it is not previewed again.
        android.app.Dialog latest = ShadowDialog.getLatestDialog();
        assertNull(latest.isShowing() ? find(latest.getWindow().getDecorView(), "Wash Wednesday") : null);
    }
}
