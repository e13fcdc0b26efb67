package com.torlarel.app.fragment;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static com.torlarel.app.activity.SplashActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import app.core2.AppConfig2;
import app.core2.HomeTab;
import com.torlarel.app.activity.MainActivity;
import com.torlarel.app.activity.SplashActivityTest;
import com.paytronix.parkers.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A web page that says the user registered there: the app checks the sign-in again, refreshes the card and closes the page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class WebReauthTest {
    @After
    public void settle() throws InterruptedException {
        SplashActivityTest.settle();
    }

    @Test
    public void aRegisteredPageChecksTheSignInAgainAndCloses() throws Exception {
        MainActivity main = SplashActivityTest.started("2b7f90d4e1c3a658");
        main.selectTab(HomeTab.MENU);
        View screen = main.getWindow().getDecorView();
        SplashActivityTest.tap(await(() -> find(screen, "About us")));
        WebView web = await(() -> screen.findViewById(R.id.webView));
        assertNotNull(web);
        String token = AppConfig2.INSTANCE.getAuthToken();

        // The page navigates to the app's "registered" link: the device's status is checked again (a guest keeps its
        // token), the card refreshed, and the page closes back to the menu.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, LoyaltyRefreshTest.request("inapp://registered"));
        assertNotNull(await(() -> screen.findViewById(R.id.webView) == null ? main : null));
        assertEquals(token, AppConfig2.INSTANCE.getAuthToken());
        assertNotNull(find(screen, "About us"));
    }
}
