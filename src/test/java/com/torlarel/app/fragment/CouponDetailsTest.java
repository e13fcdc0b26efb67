/*
 * Brings up MainActivity's home feed, either as a guest or after signing up on LoginSignUpActivity
 * and building MainActivity from the intent it starts, and walks a discount into its details. From
 * there it checks redeeming, a refused redeem, the guest's login redirect, back navigation and the
 * participating stores and fine print. Each test passes its own device id to HomeFeedTest.home or
 * SplashActivityTest.started. Tests that seed Backend's finePrints, participating and
 * participatingStores maps under discount id "d1" depend on @After clearing them afterwards.
 * @Before rereads Play services' manifest value because the store lists draw a map.
 */
package com.torlarel.app.fragment;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static com.torlarel.app.activity.SplashActivityTest.find;
import static com.torlarel.app.activity.SplashActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import com.paytronix.parkers.R;
import com.torlarel.app.activity.MainActivity;
import com.torlarel.app.login.LoginSignUpActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import stubs.server.Backend;

/** A discount row's redeem area opens the coupon's details, whose redeem asks the server for its confirmation. */
@RunWith(RobolectricTestRunner.class)
public class CouponDetailsTest {
    /** Lets the store edits still on their way (the accepted redeem screen's count for the review prompt) land before the next test. */
    @After
    public void settle() throws Exception {
        // Settles first, so pending loads finish before the seeded entries are removed.
        com.torlarel.app.activity.SplashActivityTest.settle();
        // Clearing all three maps after each test keeps one test's fine print and store lists out
        // of the next test's details.
        Backend.start().finePrints.clear();
        Backend.start().participating.clear();
        Backend.start().participatingStores.clear();
    }

    /** The participating stores' list sits over a map, which needs Play services' manifest value read afresh (see StoresTest). */
    @Before
    public void rereadPlayServicesManifestValue() throws Exception {
        // StoresTest's method changes only static reflection state, so calling it on a new
        // instance has the same effect as its own @Before.
        new com.torlarel.app.activity.StoresTest().rereadPlayServicesManifestValue();
    }

    @Test
    public void aSignedInUserRedeemsTheCouponFromItsDetails() throws Exception {
        HomeFeedTest.home("7a1c9e20b4d35f91");
        LoginSignUpActivity login = Robolectric.buildActivity(LoginSignUpActivity.class).setup().get();
        // The email field is awaited because it may not exist as soon as setup() returns.
        EditText email = await(() -> login.findViewById(R.id.et_email));
        email.setText("hal@example.com");
        login.findViewById(R.id.btn_signup).performClick();
        Intent next = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Building MainActivity from the intent that sign-up started gives it whatever extras the
        // login screen put there.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();

        // A signed-in user's discount row reads "Redeem"; a guest's reads "Sign up to redeem", as
        // the later tests use.
        tap(await(() -> find(main.findViewById(R.id.recyclerView), "Redeem")));
        TextView redeem = await(() -> main.findViewById(R.id.btn_redeem));
        assertEquals(View.VISIBLE, redeem.getVisibility());
        assertNotNull(find(main.findViewById(R.id.rl_header), "Two for one on fountain drinks"));
        redeem.performClick();
        // The stand-in's offers redeem once each, so the details ask with the limited offer's words.
        Dialog confirm = await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_instr) != null ? ShadowDialog.getLatestDialog() : null);
        assertEquals("This offer can be redeemed only a limited number of times. Redeem it now?", ((TextView) confirm.findViewById(R.id.tv_instr)).getText().toString());
        // This btn_redeem is the confirmation dialog's button, looked up inside the dialog rather
        // than in the details screen.
        confirm.findViewById(R.id.btn_redeem).performClick();

        // The redeem screen: the coupon, its countdown from the 15 minutes, a full-bright window kept out of screenshots.
        View screen = await(() -> main.getSupportFragmentManager().findFragmentByTag("redeem_fragment") instanceof RedeemFragment
                ? main.getSupportFragmentManager().findFragmentByTag("redeem_fragment").getView() : null);
        // The redeem screen is found by its fragment tag, and the instanceof check waits until the
        // fragment is a RedeemFragment with a view.
        assertEquals("At every store", ((TextView) screen.findViewById(R.id.tvDiscount)).getText().toString());
        TextView left = screen.findViewById(R.id.timeLeftText);
        // The countdown starts at 15:00, so its first tick reads between 14:59 and 14:50, all of
        // which start with "14:5".
        assertNotNull(await(() -> left.getText().toString().startsWith("14:5") ? left : null));
        String before = left.getText().toString();
        // The strings are the same length, so a smaller compareTo means the time went down; for
        // example, "14:58" compares below "14:59".
        assertNotNull(await(() -> left.getText().toString().compareTo(before) < 0 ? left : null));
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        // A brightness of 1f is full brightness, compared with zero tolerance.
        assertEquals(1f, main.getWindow().getAttributes().screenBrightness, 0f);
        // Accepted: the redeem screen closes (counting the redemption for the review prompt), and the window is as it was.
        screen.findViewById(R.id.btnAccepted).performClick();
        // The supplier returns main only once the redeem fragment is gone, so await gets a
        // non-null value to wait for.
        assertNotNull(await(() -> main.getSupportFragmentManager().findFragmentByTag("redeem_fragment") == null ? main : null));
        // The secure flag's bit must be cleared again when the redeem screen closes.
        assertEquals(0, main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
    }

    /** An offer redeemed meanwhile: the stand-in refuses the redeem (410), and its message shows with no redeem screen. */
    @Test
    public void aRefusedRedeemShowsTheServersMessage() throws Exception {
        HomeFeedTest.home("7a1c9e20b4d35f95");
        LoginSignUpActivity login = Robolectric.buildActivity(LoginSignUpActivity.class).setup().get();
        await(() -> login.<EditText>findViewById(R.id.et_email)).setText("ivy@example.com");
        login.findViewById(R.id.btn_signup).performClick();
        Intent next = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        tap(await(() -> find(main.findViewById(R.id.recyclerView), "Redeem")));
        // Redeems d1 on the server directly before the user tries, so the app's own redeem is the
        // second one.
        HomeFeedTest.post("discounts/redeemDiscount", "discount_id=d1");
        await(() -> main.<View>findViewById(R.id.btn_redeem)).performClick();
        Dialog confirm = await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_instr) != null ? ShadowDialog.getLatestDialog() : null);
        confirm.findViewById(R.id.btn_redeem).performClick();
        // Waits for a newer dialog than the confirmation, one with a standard android.R.id.message
        // view carrying the server's text.
        Dialog error = await(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null ? ShadowDialog.getLatestDialog() : null);
        assertEquals("Offer already redeemed", ((TextView) error.findViewById(android.R.id.message)).getText().toString());
        // No redeem fragment may have been added after the refusal.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("redeem_fragment"));
    }

    @Test
    public void aGuestsCommentLinkAsksForALogin() throws Exception {
        // With no sign-up step, the feed stays a guest's.
        MainActivity main = HomeFeedTest.home("7a1c9e20b4d35f92");
        tap(await(() -> find(main.findViewById(R.id.recyclerView), "Sign up to redeem")));
        View comment = await(() -> main.findViewById(R.id.tv_submit_comment));
        // Guests get the sign-up button on the details screen.
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_signup_redeem).getVisibility());
        comment.performClick();
        Intent login = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(LoginSignUpActivity.class.getName(), login.getComponent().getClassName());
        // Starting the login screen also finishes the main screen.
        assertTrue(main.isFinishing());
    }

    /** Back from a pushed screen shows the feed as it was: its own top bar, not the details' title, and the tab bar, whose Rewards opens. */
    @Test
    public void backFromTheDetailsShowsTheFeedWithItsBars() throws Exception {
        MainActivity main = HomeFeedTest.home("7a1c9e20b4d35f96");
        tap(await(() -> find(main.findViewById(R.id.recyclerView), "Two for one on fountain drinks")));
        // The details screen puts its "Offer Details" title in the shared toolbar.
        View title = await(() -> find(main.findViewById(R.id.toolbar), "Offer Details"));
        main.getOnBackPressedDispatcher().onBackPressed();
        // After back, the feed hides that toolbar; title is returned only as a non-null marker for
        // await.
        assertNotNull(await(() -> main.findViewById(R.id.toolbar).getVisibility() == View.GONE ? title : null));
        tap(await(() -> find(main.findViewById(R.id.recyclerView), "Sign up to redeem")));
        View bar = main.findViewById(R.id.bottomNavigationView);
        // The bottom bar is hidden while the details screen is open.
        assertNotNull(await(() -> bar.getVisibility() == View.GONE ? main.findViewById(R.id.tv_submit_comment) : null));
        main.getOnBackPressedDispatcher().onBackPressed();
        assertNotNull(await(() -> bar.getVisibility() == View.VISIBLE ? bar : null));
        tap(find(bar, "Rewards"));
        // The Rewards tab adds its fragment under the point_reward_fragment tag.
        assertNotNull(await(() -> main.getSupportFragmentManager().findFragmentByTag("point_reward_fragment")));
    }

    @Test
    public void theDetailsShowTheOffersParticipatingStoresAndFinePrint() throws Exception {
        Backend.start().finePrints.put("d1", "One per visit.");
        Backend.start().participating.put("d1", "Only at stores with a fountain.");
        // The participating list for d1 holds a single store id, 3.
        Backend.start().participatingStores.put("d1", java.util.List.of(3));
        MainActivity main = com.torlarel.app.activity.SplashActivityTest.started("7a1c9e20b4d35f93");
        tap(await(() -> find(main.findViewById(R.id.recyclerView), "Sign up to redeem")));
        View participating = await(() -> main.findViewById(R.id.participatingContainer));
        assertEquals(View.VISIBLE, participating.getVisibility());
        assertEquals("Only at stores with a fountain.", ((TextView) participating.findViewById(R.id.copyText)).getText().toString());
        assertEquals("See participating stores", ((TextView) participating.findViewById(R.id.storesText)).getText().toString());
        assertEquals("One per visit.", ((TextView) main.findViewById(R.id.tv_fine_print1)).getText().toString());
        // The same fine print is expected in both fine-print views, and the second must be
        // visible.
        assertEquals("One per visit.", ((TextView) main.findViewById(R.id.tv_fine_print2)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_fine_print2).getVisibility());
        tap(participating.findViewById(R.id.storesText));
        // The "See participating stores" link opens the store directory filtered to d1's stores.
        listsRoute9Only(main);
    }

    /** An offer's details (a tap on its headline) have the same link, which lists that offer's stores. */
    @Test
    public void theOffersDetailsLinkListsItsParticipatingStores() throws Exception {
        Backend.start().participating.put("d1", "Only at stores with a fountain.");
        Backend.start().participatingStores.put("d1", java.util.List.of(3));
        MainActivity main = com.torlarel.app.activity.SplashActivityTest.started("7a1c9e20b4d35f94");
        // Tapping the headline rather than the redeem area opens the offer_details_fragment
        // instead.
        tap(await(() -> find(main.findViewById(R.id.recyclerView), "Two for one on fountain drinks")));
        View details = await(() -> main.getSupportFragmentManager().findFragmentByTag("offer_details_fragment") != null
                ? main.getSupportFragmentManager().findFragmentByTag("offer_details_fragment").getView() : null);
        tap(await(() -> find(details, "See participating stores")));
        listsRoute9Only(main);
    }

    /** The link's list: the offer's stores, Route 9 only. */
    static void listsRoute9Only(MainActivity main) throws Exception {
        // The directory is found by its fragment tag; its view may not exist yet, so await polls
        // it.
        View stores = await(() -> main.getSupportFragmentManager().findFragmentByTag("store_directory_fragment") != null
                ? main.getSupportFragmentManager().findFragmentByTag("store_directory_fragment").getView() : null);
        assertNotNull(await(() -> find(stores, "Route 9")));
        // Only the seeded store should be listed, so Main Street must be absent.
        assertNull(find(stores, "Main Street"));
    }
}
