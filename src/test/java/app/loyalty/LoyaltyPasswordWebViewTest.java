/*
 * Checks that LoyaltyPasswordWebView reads WEB_URL, TITLE and SUBTITLE from its arguments. It
 * shows the title and subtitle in its text views and loads the URL in its web view.
 */
package app.loyalty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.paytronix.parkers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoyaltyPasswordWebViewTest {
    @Test
    public void theForgotPasswordPageLoadsItsUrlUnderItsTitleAndSubtitle() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LoyaltyPasswordWebView page = new LoyaltyPasswordWebView();
        Bundle args = new Bundle();
        args.putString("WEB_URL", "https://loyalty.test/reset");
        args.putString("TITLE", "Reset password");
        args.putString("SUBTITLE", "Follow the steps");
        page.setArguments(args);
        // commitNow adds the fragment synchronously, so its view exists for requireView right
        // after.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        assertEquals("Reset password", ((TextView) page.requireView().findViewById(R.id.passwordTitle)).getText().toString());
        assertEquals("Follow the steps", ((TextView) page.requireView().findViewById(R.id.passwordSubtitle)).getText().toString());
        WebView web = page.requireView().findViewById(R.id.passwordWebView);
        // The web view's shadow records the last URL passed to it, so nothing is fetched over the
        // network.
        assertEquals("https://loyalty.test/reset", shadowOf(web).getLastLoadedUrl());
    }
}
