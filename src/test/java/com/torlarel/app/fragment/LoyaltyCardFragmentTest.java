/*
 * Drives the Rewards tab's card screens through the whole app. Most tests first link a card
 * through linked, which logs in from the card form and waits for the logout button. They then pick
 * a page of the tabs layout by index and wait for its rows or dialogs. Sheets and answers are
 * reached through ShadowDialog.getLatestDialog, so each check waits until the newest dialog is the
 * expected one. row asks a ListView's adapter for its row views directly, and settle from
 * SplashActivityTest runs after every test.
 */
package com.torlarel.app.fragment;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static com.torlarel.app.activity.SplashActivityTest.find;
import static com.torlarel.app.activity.SplashActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.core2.HomeTab;
import com.paytronix.parkers.R;
import com.torlarel.app.activity.MainActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoyaltyCardFragmentTest {
    @After
    public void settle() throws InterruptedException {
        com.torlarel.app.activity.SplashActivityTest.settle();
    }

    @Test
    public void aCardLinkedFromTheCardTabShowsItsPointsAndButtons() throws Exception {
        // Each test links a different card number from a different device, so balances and redeems
        // at the server don't carry from one test to another.
        MainActivity main = linked("7a11c0de00000001", "100000000001");
        // A freshly linked card shows a balance of 100 points.
        assertNotNull(await(() -> find(main.findViewById(R.id.stats), "100 points")));
        assertNotNull(find(main.findViewById(R.id.view_pager), "Manage card"));
        assertNotNull(find(main.findViewById(R.id.view_pager), "Unlink"));
    }

    @Test
    public void theActivityTabListsThePointsTheCardBrought() throws Exception {
        MainActivity main = linked("7a11c0de00000002", "100000000002");
        ((com.google.android.material.tabs.TabLayout) main.findViewById(R.id.tabs)).getTabAt(3).select();
        // list_points exists only once the Activity page has been made, so it is checked for null
        // before row is asked; until then the lambda gives null.
        View row = await(() -> main.findViewById(R.id.list_points) == null ? null : row(main.findViewById(R.id.list_points), "Welcome"));
        assertNotNull(row);
        // One row shows both the change and the balance after it: the link's +100 starting from 0.
        assertNotNull(find(row, "+100 points, balance 100"));
    }

    @Test
    public void unlinkingTheCardBringsBackTheCardLogin() throws Exception {
        MainActivity main = linked("7a11c0de00000003", "100000000003");
        await(() -> find(main.findViewById(R.id.view_pager), "Unlink")).performClick();
        // The Unlink button opens a sheet, found as the newest dialog.
        Dialog sheet = await(ShadowDialog::getLatestDialog);
        // The sheet's confirm button has the id login.
        sheet.findViewById(R.id.login).performClick();
        // The card view going GONE marks the unlink as done; the login button is then handed back
        // as the sign that the login form is showing.
        assertNotNull(await(() -> main.findViewById(R.id.cardContainer).getVisibility() == View.GONE ? main.findViewById(R.id.btnLogin) : null));
    }

    @Test
    public void theRedeemTabListsTheRewardsAndARewardAsksToBeRedeemed() throws Exception {
        MainActivity main = linked("7a11c0de00000004", "100000000004");
        ((com.google.android.material.tabs.TabLayout) main.findViewById(R.id.tabs)).getTabAt(2).select();
        // Page 2 is the Redeem tab, and its pull-to-refresh frame is there once the page is made.
        ViewGroup list = await(() -> main.findViewById(R.id.ptr_frame_discount_list));
        // The row's redeem button as the list shows it (the sheet's answer belongs to the list's screen).
        await(() -> find(list.findViewById(R.id.list), "60 points")).performClick();
        Dialog sheet = await(ShadowDialog::getLatestDialog);
        // The sheet asks with the reward's name and cost filled in.
        assertEquals("Redeem Points?", ((TextView) sheet.findViewById(R.id.textView11)).getText().toString());
        assertEquals("Redeem 60 points for a coffee?", ((TextView) sheet.findViewById(R.id.textView12)).getText().toString());
    }

    @Test
    public void redeemingARewardSpendsItsPointsAndSaysSo() throws Exception {
        MainActivity main = linked("7a11c0de00000005", "100000000005");
        ((com.google.android.material.tabs.TabLayout) main.findViewById(R.id.tabs)).getTabAt(2).select();
        ViewGroup list = await(() -> main.findViewById(R.id.ptr_frame_discount_list));
        await(() -> find(list.findViewById(R.id.list), "60 points")).performClick();
        Dialog sheet = await(ShadowDialog::getLatestDialog);
        // Confirming on the sheet sends the redeem.
        sheet.findViewById(R.id.login).performClick();
        // The confirm sheet itself has no animation_success, so this waits past it for the success
        // dialog that follows it.
        Dialog done = await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.animation_success) != null ? ShadowDialog.getLatestDialog() : null);
        assertEquals("60 points redeemed!", ((TextView) done.findViewById(R.id.message)).getText().toString());
        // After redeeming, the balance is 100 − 60 = 40.
        assertNotNull(await(() -> find(main.findViewById(R.id.stats), "40 points")));
        // The Activity tab lists the redeem.
        ((com.google.android.material.tabs.TabLayout) main.findViewById(R.id.tabs)).getTabAt(3).select();
        // The redeem is listed as a row of its own on the Activity page.
        assertNotNull(await(() -> main.findViewById(R.id.list_points) == null ? null : row(main.findViewById(R.id.list_points), "Redeemed coffee")));
    }

    /** Back from the offers page that the link opens, the Rewards tab shows the card's points. */
    @Test
    public void theRewardsTabTheCardIsLinkedInShowsItsPoints() throws Exception {
        // This test logs in by hand instead of through linked, so it can go back from the page the
        // link opens.
        MainActivity main = started("7a11c0de0000000a");
        main.selectTab(HomeTab.POINT_REWARD);
        await(() -> main.<EditText>findViewById(R.id.edtUsername)).setText("100000000010");
        ((EditText) main.findViewById(R.id.editPassword)).setText("1234");
        main.findViewById(R.id.btnLogin).performClick();
        // The secondary fragment is the page that a successful link opens.
        await(() -> main.getSecondaryFragment());
        main.onBackPressed();
        // The balance is checked only once the secondary fragment is gone, so it is read on the
        // Rewards tab and not under the page.
        assertNotNull(await(() -> main.getSecondaryFragment() == null ? find(main.findViewById(R.id.stats), "100 points") : null));
    }

    /** The Rewards tab has its own header: opened from the Menu, the top bar (the Menu's title) goes. */
    @Test
    public void theRewardsTabOpenedFromTheMenuHidesTheMenusTopBar() throws Exception {
        MainActivity main = started("7a11c0de00000009");
        main.selectTab(HomeTab.MENU);
        // The Menu's top bar is seen VISIBLE first, so the GONE below is a change caused by the
        // tab switch.
        assertNotNull(await(() -> main.findViewById(R.id.toolbar).getVisibility() == View.VISIBLE ? main : null));
        main.selectTab(HomeTab.POINT_REWARD);
        // stats must exist as well, so a toolbar hidden before the Rewards screen is made doesn't
        // pass.
        assertNotNull(await(() -> main.findViewById(R.id.stats) != null && main.findViewById(R.id.toolbar).getVisibility() == View.GONE ? main : null));
    }

    @Test
    public void aRewardOverTheCardsPointsSaysSo() throws Exception {
        MainActivity main = linked("7a11c0de00000008", "100000000008");
        ((com.google.android.material.tabs.TabLayout) main.findViewById(R.id.tabs)).getTabAt(2).select();
        ViewGroup list = await(() -> main.findViewById(R.id.ptr_frame_discount_list));
        // The 150-point reward costs more than the card's 100.
        await(() -> find(list.findViewById(R.id.list), "150 points")).performClick();
        Dialog sheet = await(ShadowDialog::getLatestDialog);
        sheet.findViewById(R.id.login).performClick();
        // The error is a dialog other than the confirm sheet, with a message view, so the sheet
        // still being the newest dialog doesn't pass.
        Dialog error = await(() -> ShadowDialog.getLatestDialog() != sheet && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null ? ShadowDialog.getLatestDialog() : null);
        assertEquals("Not enough points for wash", ((TextView) error.findViewById(android.R.id.message)).getText().toString());
        // The balance stays at 100 after the refused redeem; the error has already come, so no
        // wait is needed.
        assertNotNull(find(main.findViewById(R.id.stats), "100 points"));
    }

    @Test
    public void myCardsListsTheLinkedCard() throws Exception {
        MainActivity main = linked("7a11c0de00000006", "100000000006");
        ((com.google.android.material.tabs.TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
        // Page 1 lists the user's cards, and the linked card shows as "Loyalty card".
        View card = await(() -> find(main.findViewById(R.id.view_pager), "Loyalty card"));
        assertNotNull(card);
        // The answer also stops the page's spinner (its root, the pull-to-refresh layout).
        while (!(card instanceof androidx.swiperefreshlayout.widget.SwipeRefreshLayout)) card = (View) card.getParent();
        // card is reassigned by the loop above, so this final copy is what the lambda below
        // captures.
        View page = card;
        // The lambda gives null while the spinner turns, so the wait ends only once the answer has
        // stopped it.
        assertNotNull(await(() -> ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) page).isRefreshing() ? null : page));
    }

    @Test
    public void manageCardOpensTheCardsManageScreen() throws Exception {
        MainActivity main = linked("7a11c0de00000007", "100000000007");
        View manage = await(() -> find(main.findViewById(R.id.view_pager), "Manage card"));
        // Until the Rewards tab's manage data has come, a tap opens nothing: the user taps again.
        TextView title = await(() -> {
            // It taps again only while no manage fragment is added, so no tap lands after the
            // screen has opened.
            if (main.getSupportFragmentManager().findFragmentByTag("loyalty_manage_fragment") == null) manage.performClick();
            return main.findViewById(R.id.tv_manage_title);
        });
        // The manage screen opens on its add-card title.
        assertEquals("Add a card", title.getText().toString());
        // The list of cards shows once the manage data has loaded.
        assertNotNull(await(() -> main.findViewById(R.id.cardsContainer).getVisibility() == View.VISIBLE ? main : null));
    }

    /** Starts the app on a new device, opens the Rewards tab and links a card from its Card tab. */
    static MainActivity linked(String device, String card) throws Exception {
        MainActivity main = started(device);
        // The feed's offer row is waited for first, so the tab switch happens only after the home
        // feed has loaded.
        await(() -> find(main.findViewById(R.id.recyclerView), "Half off a car wash"));
        main.selectTab(HomeTab.POINT_REWARD);
        EditText number = await(() -> main.findViewById(R.id.edtUsername));
        // The subject text shows that the card login form, and not the card screen, is showing.
        assertEquals("Link your card", ((TextView) main.findViewById(R.id.loginSubject)).getText().toString());
        number.setText(card);
        ((EditText) main.findViewById(R.id.editPassword)).setText("1234");
        main.findViewById(R.id.btnLogin).performClick();
        // A successful link opens a secondary fragment; this waits for it before going back to the
        // tab.
        await(() -> main.getSecondaryFragment());
        // Selecting the tab again brings the card screen back over the page that the link opened.
        main.selectTab(HomeTab.POINT_REWARD);
        // The logout button exists only on the linked card's screen, so it marks the link as
        // complete.
        await(() -> main.findViewById(R.id.btn_logout));
        return main;
    }

    /** The list's row that shows the text, as its adapter draws it. */
    static View row(android.widget.ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a new view for every position, so rows
            // the list hasn't laid out are searched too; the first match is returned, and null if
            // none matches.
            View row = list.getAdapter().getView(i, null, list);
            if (find(row, text) != null) return row;
        }
        return null;
    }
}
