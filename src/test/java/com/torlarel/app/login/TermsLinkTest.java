/*
 * Checks the terms line on the email login screen. The test runs the splash on a new device at the
 * default login type, then opens LoginSignUpActivity. It reads the terms text's single
 * ClickableSpan and calls its onClick. The link's page must load in the login screen's own
 * webView, and webClose must return to the form without finishing the activity.
 */
package com.torlarel.app.login;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.paytronix.parkers.R;
import com.torlarel.app.activity.SplashActivity;
import com.torlarel.app.activity.SplashActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.Backend;

/** The email login screen's terms: the configured text's link opens in the login screen's own web view. */
@RunWith(RobolectricTestRunner.class)
public class TermsLinkTest {
    @After
    public void settle() throws InterruptedException {
        SplashActivityTest.settle();
    }

    @Test
    public void theTermsLinkOpensItsPageInTheLoginScreen() throws Exception {
        // Only starting the backend is needed here; its default login type gives the email screen
        // with the terms line.
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9e04b7d2c6a1f385");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.buildActivity(SplashActivity.class).setup();
        await(() -> shadowOf(app).getNextStartedActivity());
        LoginSignUpActivity login = Robolectric.buildActivity(LoginSignUpActivity.class).setup().get();

        TextView terms = await(() -> login.findViewById(R.id.tos));
        // toString drops the spans, so only the configured wording is compared here.
        assertEquals("By continuing, you agree to our Terms of Service.", terms.getText().toString());
        // A tap on the link, as the text's link movement hands it on.
        Spanned text = (Spanned) terms.getText();
        // getSpans over the whole text must find exactly one link; a second link would make
        // links[0] ambiguous.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(terms);
        WebView web = await(() -> login.findViewById(R.id.webView));
        assertNotNull(web);
        // Polls until the web view's last loaded URL is the configured terms page; returning null
        // keeps await waiting.
        assertNotNull(await(() -> "https://example.com/terms".equals(shadowOf(web).getLastLoadedUrl()) ? web : null));
        // The page's close returns to the form.
        login.findViewById(R.id.webClose).performClick();
        // Polls until the web view has been removed and then returns the terms view, which shows
        // the form is back.
        assertNotNull(await(() -> login.findViewById(R.id.webView) == null ? login.findViewById(R.id.tos) : null));
        assertFalse(login.isFinishing());
    }
}
