/*
 * Tests the manage-card screen by chaining linked from LoyaltyCardFragmentTest, then manage, then
 * actions on the screen's fields and buttons. Results are checked in the cards RecyclerView's
 * adapter, in the dialogs that ShadowDialog has seen shown and, for the PIN reset, in the mails
 * list of the stub Backend. add only fills the form and taps, so every caller waits for the result
 * itself.
 */
package com.torlarel.app.fragment;

import static com.torlarel.app.activity.SplashActivityTest.find;
import static com.torlarel.app.activity.SplashActivityTest.await;
import static com.torlarel.app.fragment.LoyaltyCardFragmentTest.linked;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.paytronix.parkers.R;
import com.torlarel.app.activity.MainActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import stubs.server.Backend;

/** The manage-card screen's actions, from a card linked on the Rewards tab: add a card, remove one, reset the PIN. */
@RunWith(RobolectricTestRunner.class)
public class LoyaltyManageCardTest {
    @After
    public void settle() throws InterruptedException {
        // Runs the same settle step after each test as the other app-wide test classes.
        com.torlarel.app.activity.SplashActivityTest.settle();
    }

    @Test
    public void addingACardListsItBesideTheLinkedOne() throws Exception {
        MainActivity main = manage(linked("7a11c0de00000011", "100000000011"));
        add(main, "100000000012");
        // Only a showing AlertDialog counts, so older dialogs still tracked by ShadowDialog are
        // skipped.
        Dialog done = await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
        assertEquals("Your card has been added.", ((TextView) done.findViewById(android.R.id.message)).getText().toString());
        RecyclerView cards = main.findViewById(R.id.recycler_view);
        // The linked card plus the added one make 2 items.
        assertNotNull(await(() -> cards.getAdapter().getItemCount() == 2 ? cards : null));
    }

    @Test
    public void removingTheSelectedCardTakesItOffTheList() throws Exception {
        MainActivity main = manage(linked("7a11c0de00000012", "100000000013"));
        add(main, "100000000014");
        RecyclerView cards = main.findViewById(R.id.recycler_view);
        // Both counts must be 2, since getChildAt(1) needs the second row laid out as a view and
        // not only known to the adapter.
        await(() -> cards.getAdapter().getItemCount() == 2 && cards.getChildCount() == 2 ? cards : null);
        // The second row is the added card, and the tap selects it for removal.
        cards.getChildAt(1).performClick();
        main.findViewById(R.id.btn_remove).performClick();
        // Removing the selected card leaves only the linked one.
        assertNotNull(await(() -> cards.getAdapter().getItemCount() == 1 ? cards : null));
        // The removal says nothing of an added card: the add's message is the only one.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(android.R.id.message) instanceof TextView
                && "Your card has been added.".contentEquals(((TextView) d.findViewById(android.R.id.message)).getText())).count());
    }

    @Test
    public void resetPinSendsTheCardsResetMessage() throws Exception {
        // The Backend instance is kept to read the mails the server has recorded.
        Backend backend = Backend.start();
        MainActivity main = manage(linked("7a11c0de00000013", "100000000015"));
        main.findViewById(R.id.btn_resetpass).performClick();
        // The recorded mail names the reset kind and the linked card's number.
        assertNotNull(await(() -> backend.mails.contains("loyaltyReset 100000000015") ? main : null));
    }

    /** Opens the card's manage screen from its Manage card button. */
    static MainActivity manage(MainActivity main) throws Exception {
        // The Manage card button is on the card tab, which linked has just shown.
        View manage = await(() -> find(main.findViewById(R.id.view_pager), "Manage card"));
        // Until the Rewards tab's manage data has come, a tap opens nothing: the user taps again.
        await(() -> {
            // It taps again only while no manage fragment is added, so no tap lands after the
            // screen has opened.
            if (main.getSupportFragmentManager().findFragmentByTag("loyalty_manage_fragment") == null) manage.performClick();
            return main.findViewById(R.id.tv_manage_title);
        });
        return main;
    }

    static void add(MainActivity main, String card) throws Exception {
        ((EditText) main.findViewById(R.id.edt_cardnumber)).setText(card);
        ((EditText) main.findViewById(R.id.edit_pin)).setText("4321");
        // The tap's result is not waited for here; callers wait for the dialog or the list count
        // they check.
        main.findViewById(R.id.btn_add_card).performClick();
    }
}
