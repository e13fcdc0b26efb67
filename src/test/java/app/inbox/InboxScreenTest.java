/*
 * Drives the inbox through the running app. A notification is logged with the backend over HTTP
 * after the app starts, and the inbox is opened with the top bar's right icon. The test then taps
 * the message or deletes it. Results are checked on screen and by fetching the push-notification
 * list from the backend. After each test it settles and hands the data-store cleanup to
 * FooterPaymentTest.
 */
package app.inbox;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static com.torlarel.app.activity.SplashActivityTest.find;
import static com.torlarel.app.activity.SplashActivityTest.started;
import static com.torlarel.app.activity.SplashActivityTest.tap;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import app.discounts.FooterPaymentTest;
import com.paytronix.parkers.R;
import com.torlarel.app.activity.MainActivity;
import com.torlarel.app.activity.SplashActivityTest;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The inbox, opened from the top bar: a message opens its screen and is read, a deleted one goes. */
@RunWith(RobolectricTestRunner.class)
public class InboxScreenTest {
    /** Lets the feed's work end, and forgets the pages' app data hash it left in the app's one data store. */
    @After
    public void settle() throws InterruptedException {
        SplashActivityTest.settle();
        // A fresh FooterPaymentTest instance is made only to reuse its cleanup method.
        new FooterPaymentTest().forgetTheAppDataHash();
    }

    @Test
    public void aTappedMessageIsMarkedReadAndOpensItsScreen() throws Exception {
        MainActivity main = started("b7e2094c1d5a3f80");
        // The share route given here is what the screen check below expects the tap to open.
        send("users/me/logNotification", "POST", "user_app_notification_id=n1&message=Tell%20a%20friend&route=share&route_type=view");
        View row = inbox(main, "Tell a friend");
        tap(row);
        assertNotNull(await(() -> find(main.getWindow().getDecorView(), "Tell your friends")));
        // The read mark may reach the server after the screen opens, so the list is fetched until
        // it contains "read":true. A request exception is rethrown as an AssertionError because
        // the lambda can't throw checked exceptions.
        assertNotNull(await(() -> {
            try {
                return send("users/me/push_notifications", "GET", null).contains("\"read\":true") ? main : null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
    }

    @Test
    public void aConfirmedDeleteTakesTheMessageOffTheListAndTheServer() throws Exception {
        MainActivity main = started("b7e2094c1d5a3f81");
        send("users/me/logNotification", "POST", "user_app_notification_id=n1&message=Old%20news");
        View row = inbox(main, "Old news");
        while (row.findViewById(R.id.delete) == null) row = (View) row.getParent();
        row.findViewById(R.id.delete).performClick();
        // The confirm dialog is recognised by having a textView13 view, and its enable button
        // confirms the delete.
        Dialog confirm = await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.textView13) != null
                ? ShadowDialog.getLatestDialog() : null);
        confirm.findViewById(R.id.enable).performClick();
        // The wait ends once no view in the window shows the message text any more.
        assertNotNull(await(() -> find(main.getWindow().getDecorView(), "Old news") == null ? main : null));
        assertFalse(send("users/me/push_notifications", "GET", null).contains("Old news"));
        // With the only message deleted, the server's unread count must be 0.
        assertTrue(send("users/me/push_notifications", "GET", null).contains("\"unread_count\":0"));
    }

    /** Opens the inbox with the top bar's icon; returns the message's row once it shows. */
    private static View inbox(MainActivity main, String message) throws InterruptedException {
        // The icon is tapped only after it has a click listener, so the tap can't land before the
        // top bar is wired.
        tap(await(() -> main.findViewById(R.id.rightIcon).hasOnClickListeners() ? main.findViewById(R.id.rightIcon) : null));
        View row = await(() -> find(main.getWindow().getDecorView(), message));
        // The message text is the assert message, so a missing row names what was looked for.
        assertNotNull(message, row);
        return row;
    }

    private static String send(String path, String method, String form) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(System.getProperty("app.base_url") + path));
        // The content type is set only when there is a body; GET calls pass null and send no body.
        if (form != null) request.header("Content-Type", "application/x-www-form-urlencoded");
        request.method(method, form == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(form));
        // The body is returned whatever the status, since HttpClient doesn't throw on error
        // statuses.
        return HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString()).body();
    }
}
