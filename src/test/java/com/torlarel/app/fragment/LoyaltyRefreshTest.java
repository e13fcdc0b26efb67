/*
 * Covers two refresh paths of the loyalty card. The redeem sheet's Later closes the sheet with the
 * balance unchanged. A card linked at the server while the Menu's web page is open reaches the app
 * only when the page closes itself. The second test fakes that close by passing an inapp close URL
 * to the WebView's client through a hand-built WebResourceRequest. It then waits until the page's
 * refresh coroutines have finished.
 */
package com.torlarel.app.fragment;

import static com.torlarel.app.activity.SplashActivityTest.find;
import static com.torlarel.app.activity.SplashActivityTest.started;
import static com.torlarel.app.activity.SplashActivityTest.tap;
import static com.torlarel.app.activity.SplashActivityTest.await;
import static com.torlarel.app.fragment.LoyaltyCardFragmentTest.linked;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.RecyclerView;

import app.core2.AppConfig;
import app.core2.HomeTab;
import com.paytronix.parkers.R;
import com.torlarel.app.activity.MainActivity;
import java.util.Map;
import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The redeem sheet's Later, and the loyalty card refreshed as a web page closes. */
@RunWith(RobolectricTestRunner.class)
public class LoyaltyRefreshTest {
    @After
    public void settle() throws InterruptedException {
        // Runs the same settle step after each test as the other app-wide test classes.
        com.torlarel.app.activity.SplashActivityTest.settle();
    }

    @Test
    public void laterClosesTheRedeemSheetAndKeepsThePoints() throws Exception {
        MainActivity main = linked("7a11c0de00000021", "100000000021");
        ((com.google.android.material.tabs.TabLayout) main.findViewById(R.id.tabs)).getTabAt(2).select();
        ViewGroup list = await(() -> main.findViewById(R.id.ptr_frame_discount_list));
        await(() -> find(list.findViewById(R.id.list), "60 points")).performClick();
        Dialog sheet = await(ShadowDialog::getLatestDialog);
        // The sheet's dismiss button is its Later.
        sheet.findViewById(R.id.dismiss).performClick();
        // The lambda gives the sheet back only once it is no longer showing.
        assertNotNull(await(() -> sheet.isShowing() ? null : sheet));
        // No redeem was sent, so the balance stays at 100.
        assertNotNull(await(() -> find(main.findViewById(R.id.stats), "100 points")));
    }

    @Test
    public void aWebPageClosingAfterItsCardStepRefreshesTheCard() throws Exception {
        MainActivity main = started("7a11c0de00000022");
        await(() -> find(main.findViewById(R.id.recyclerView), "Half off a car wash"));
        // No card is known to the app before the page opens, so the later true can only come from
        // the refresh.
        assertFalse(AppConfig.hasLoyaltyCard());
        // The Menu's web page ("About us"), where the card is linked at the server.
        main.selectTab(HomeTab.MENU);
        // The Settings row shows that the Menu has loaded; only then is its rv_changeLog list
        // taken.
        RecyclerView rows = await(() -> find(main.findViewById(R.id.primary_fragment_container), "Settings") == null ? null : main.findViewById(R.id.rv_changeLog));
        View about = null;
        // Rows are bound only when scrolled into view, so each position is scrolled to in turn,
        // and the loop stops at the first "About us" it finds.
        for (int i = 0; about == null && i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            // Idling the main looper lets the scroll bind its rows before they are searched.
            shadowOf(Looper.getMainLooper()).idle();
            about = find(rows, "About us");
        }
        tap(about);
        // The web page is shown as the fragment tagged webview_fragment.
        RTWebViewFragment page = await(() -> (RTWebViewFragment) main.getSupportFragmentManager().findFragmentByTag("webview_fragment"));
        // binding is read only after the page has a view, since the WebView exists only from then
        // on.
        WebView web = await(() -> page.getView() == null ? null : page.binding.webView);
        // The card is linked straight at the server, so the app learns of it only through the
        // refresh on close.
        HomeFeedTest.post("loyalty/extra/card", "number=100000000022&pin=1234");
        // The page closes itself, as the app's web pages do after their step.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("inapp://close?from=zipline"));
        // hasLoyaltyCard turning true shows that the refresh saved the card.
        assertNotNull(await(() -> AppConfig.hasLoyaltyCard() ? true : null));
        // The refresh ends saving the card in the app's one data store: a write cut off by the test's end would hold
        // the store for the tests after.
        Job refresh = JobKt.getJob(LifecycleOwnerKt.getLifecycleScope(page).getCoroutineContext());
        // The wait ends once the scope's job has no children left.
        assertNotNull(await(() -> SequencesKt.any(refresh.getChildren()) ? null : refresh));
    }

    static WebResourceRequest request(String url) {
        // A bare WebResourceRequest for the URL: a main-frame GET with no redirect, no gesture and
        // no headers.
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }
}
