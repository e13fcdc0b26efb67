/*
 * Drives the home feed to its first redeem module, accepts the redeem confirmation, then on the
 * patron redeem fragment presses "not accepted", picks a reason in the report dialog and submits
 * it. The test checks three things: that the backend's report list gains an entry carrying the
 * chosen reason, that the same dialog switches to a thank-you title and message, and that its
 * submit button, then labelled Done, dismisses it. Each dialog is found as the latest one
 * Robolectric recorded, filtered by a view id it is expected to hold.
 */
package com.torlarel.app.fragment;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static com.torlarel.app.activity.SplashActivityTest.find;
import static com.torlarel.app.activity.SplashActivityTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.discounts.DiscountsFeedAdapter;

import com.paytronix.parkers.R;
import com.torlarel.app.activity.MainActivity;
import com.torlarel.app.model.DiscountsFeedResponse;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.Backend;

/** The patron redeem screen's "not accepted" reports the offer and shows the feedback in its dialog. */
@RunWith(RobolectricTestRunner.class)
public class RedeemNotAcceptedTest {
    @After
    public void finish() throws Exception {
        // Runs after every test, whether it passed or failed.
        settle();
    }

    @Test
    public void aReasonPickedIsReportedAndTheDialogThanks() throws Exception {
        MainActivity main = HomeFeedTest.home("7a1c9e20b4d35f91");
        RecyclerView feed = await(() -> main.findViewById(R.id.recyclerView));
        List<DiscountsFeedResponse.FeedItem> rows = ((DiscountsFeedAdapter) feed.getAdapter()).getCurrentList();
        // The feed holds rows of several types. Scrolling to the index of the first redeem_module
        // row gets that row bound, so redeemButton exists. orElseThrow fails the test if the feed
        // has no such row.
        feed.scrollToPosition(rows.indexOf(rows.stream().filter(row -> "redeem_module".equals(row.getType())).findFirst().orElseThrow()));
        View redeem = await(() -> feed.findViewById(R.id.redeemButton));
        redeem.performClick();
        // latest yields null until the newest dialog is showing and holds btnAccept, so this waits
        // for the confirmation and not for some earlier dialog.
        Dialog confirm = await(() -> latest(R.id.btnAccept));
        confirm.findViewById(R.id.btnAccept).performClick();
        // The lambda yields btnNotAccepted only once the fragment tagged redeem_fragment is a
        // RedeemPatronFragment, and null before that.
        View notAccepted = await(() -> main.getSupportFragmentManager().findFragmentByTag("redeem_fragment") instanceof RedeemPatronFragment
                ? main.getSupportFragmentManager().findFragmentByTag("redeem_fragment").getView().findViewById(R.id.btnNotAccepted) : null);
        assertEquals(View.VISIBLE, notAccepted.getVisibility());
        notAccepted.performClick();

        Dialog report = await(() -> latest(R.id.rg_reason));
        RadioGroup reasons = report.findViewById(R.id.rg_reason);
        // The reason is picked by its visible text: find locates the option labelled "The coupon
        // has expired", and that option's id is checked in the group.
        reasons.check(((TextView) find(reasons, "The coupon has expired")).getId());
        // The report count is read before submitting, so the new report is the entry at this index
        // even when earlier tests left reports behind.
        int before = Backend.start().reports.size();
        report.findViewById(R.id.btn_submit).performClick();
        TextView title = report.findViewById(R.id.main_tv);
        // The title changes only after the submit completes, so the check waits for "Thank you!"
        // instead of reading the title at once.
        assertNotNull(await(() -> "Thank you!".contentEquals(title.getText()) ? title : null));
        assertEquals("We got your message and will answer by email.", ((TextView) report.findViewById(R.id.sub_tv)).getText().toString());
        Map<String, String> sent = Backend.start().reports.get(before);
        assertEquals("The coupon has expired", sent.get("reason"));
        // The feedback's button closes the dialog.
        TextView done = report.findViewById(R.id.btn_submit);
        // The same btn_submit view is reused after the thanks, now labelled Done.
        assertEquals("Done", done.getText().toString());
        done.performClick();
        // The lambda yields the dialog only once it is no longer showing.
        assertNotNull(await(() -> report.isShowing() ? null : report));
    }

    /**
     * Returns the newest dialog only when it is showing and holds a view with the given id,
     * otherwise null, so it can serve as an await condition.
     */
    private static Dialog latest(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(id) != null ? dialog : null;
    }
}
