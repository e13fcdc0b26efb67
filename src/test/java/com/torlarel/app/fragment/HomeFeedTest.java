/*
 * Drives the home feed through the whole app under Robolectric, one user job per test. Each test
 * starts the app as its own device through home, finds views by their shown text, taps them and
 * waits for the screen that answers. The get and post helpers talk straight to the server at the
 * app.base_url system property. They either read back what a tap stored there, or put data on the
 * server before the app loads it. The tests share no fields, but the newsletter test runs its
 * toast out before it ends.
 */
package com.torlarel.app.fragment;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static com.torlarel.app.activity.SplashActivityTest.find;
import static com.torlarel.app.activity.SplashActivityTest.started;
import static com.torlarel.app.activity.SplashActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.paytronix.parkers.R;
import com.torlarel.app.activity.MainActivity;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home feed's jobs, from the app's start as a user drives them. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    @Test
    public void aTapOnAnOfferOpensItsDetails() throws Exception {
        // Every test passes a device id no other test uses, so no test meets another's clipped
        // offers or notifications on the server.
        MainActivity main = home("7a1c9e20b4d35f61");
        tap(find(main.findViewById(R.id.recyclerView), "Half off a car wash"));
        // The add button only exists once the details screen is in the view tree, so waiting for
        // it is waiting for the details to open.
        View details = await(() -> main.findViewById(R.id.btn_add_offer));
        // The details repeat the tapped offer's headline in their compact_item header.
        assertNotNull(find(main.findViewById(R.id.compact_item), "Half off a car wash"));
        assertEquals("Add Offer", ((TextView) details).getText().toString());
    }

    @Test
    public void theAddButtonClipsTheOfferAtTheServer() throws Exception {
        MainActivity main = home("7a1c9e20b4d35f62");
        tap(find(main.findViewById(R.id.recyclerView), "Two for one on fountain drinks"));
        TextView add = await(() -> main.findViewById(R.id.btn_add_offer));
        add.performClick();
        // The lambda gives await null until the button's text has changed, because the server's
        // answer to the tap comes after performClick returns.
        assertNotNull(await(() -> "Offer Added".contentEquals(add.getText()) ? add : null));
        // Page 1 read back from the server must now hold the offer's entry with
        // settings.interactive_set true, so the clip is stored at the server, not only shown on
        // the button.
        assertEquals(true, get("pages/1").contains("\"headline\":\"Two for one on fountain drinks\",\"description\":\"At every store\",\"settings\":{\"interactive_set\":true}"));
    }

    @Test
    public void theNewsletterBoxOpensItsModalWhoseFormIsSent() throws Exception {
        MainActivity main = home("7a1c9e20b4d35f63");
        tap(find(main.findViewById(R.id.recyclerView), "Get our newsletter"));
        // The modal's email field has the id code, so it is found by that id and checked by its
        // hint.
        EditText email = await(() -> main.findViewById(R.id.code));
        assertEquals("Your email", email.getHint().toString());
        email.setText("a@b.co");
        // Submit is looked for only inside full_screen_container, the modal's views, and not in
        // the feed behind it.
        tap(find(main.findViewById(R.id.full_screen_container), "Submit"));
        // The thanks message is looked for in the whole decor view, since it shows outside the
        // modal's container.
        assertNotNull(await(() -> find(main.getWindow().getDecorView(), "Thanks for signing up")));
        // The toast's time runs out here, so the app-wide snackbar queue doesn't hold it into the next test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    @Test
    public void pullingTheFeedLoadsItAgain() throws Exception {
        MainActivity main = home("7a1c9e20b4d35f64");
        // One notification is logged at the server before the refresh, so the reloaded page has
        // exactly one to count.
        post("users/me/logNotification", "user_app_notification_id=n1&message=Welcome%20aboard");
        // The feed is the pull's listener.
        ((SwipeRefreshLayout.OnRefreshListener) main.getPrimaryFragment()).onRefresh();
        // Visible alone is not enough, because the bubble can show before its text comes; both
        // checks together wait for the count itself.
        TextView bubble = await(() -> main.<TextView>findViewById(R.id.rightImageBubble).getVisibility() == View.VISIBLE
                && main.<TextView>findViewById(R.id.rightImageBubble).length() > 0 ? main.findViewById(R.id.rightImageBubble) : null);
        // One logged notification gives the bubble the text "1".
        assertEquals("1", bubble.getText().toString());
    }

    @Test
    public void theTopBarsInboxOpensTheInbox() throws Exception {
        MainActivity main = home("7a1c9e20b4d35f65");
        // The notification logged here is the inbox's one entry, whose message the last step looks
        // for.
        post("users/me/logNotification", "user_app_notification_id=n2&message=Welcome%20aboard");
        // The inbox is the header's right item, which comes with the feed's page.
        View inbox = await(() -> main.findViewById(R.id.rightIcon).hasOnClickListeners() ? main.findViewById(R.id.rightIcon) : null);
        tap(inbox);
        assertNotNull(await(() -> find(main.getWindow().getDecorView(), "Welcome aboard")));
    }

    /** Starts the app from its launcher, as a new device, and returns its main screen once the home feed shows. */
    static MainActivity home(String device) throws Exception {
        MainActivity main = started(device);
        // The newsletter row is the sign that the feed's page has come; tests that need other rows
        // still wait for those rows themselves.
        assertNotNull(await(() -> find(main.findViewById(R.id.recyclerView), "Get our newsletter")));
        return main;
    }

    static String get(String path) throws Exception {
        // The path is joined to app.base_url as it stands, with no slash added; the body comes
        // back whatever the status code is.
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(System.getProperty("app.base_url") + path)).build(),
                HttpResponse.BodyHandlers.ofString()).body();
    }

    static String post(String path, String form) throws Exception {
        // The form must already be URL-encoded by the caller, as in "Welcome%20aboard", because it
        // is sent as it stands.
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(System.getProperty("app.base_url") + path))
                .header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(form)).build(),
                HttpResponse.BodyHandlers.ofString()).body();
    }
}
