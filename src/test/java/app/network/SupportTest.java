/*
 * Checks support endpoints for a signed-up account: the email check, support tickets that the
 * backend records in order, and a logged push notification that can be marked read and then
 * deleted once.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SupportTest extends Calls {

    @Test
    public void aTicketIsStoredAndOneWithoutEmailRefused() throws Exception {
        Calls.signUp("hal@example.com");
        assertTrue(Calls.api().checkEmail("hal@example.com").execute().body().data.getStatus());
        // The status flag is true for the account's own address and false for the truncated one,
        // and both answers come back as successful bodies.
        assertFalse(Calls.api().checkEmail("hal@").execute().body().data.getStatus());

        assertEquals(200, Calls.api().createSupportTicket("Pump", "Pump 4 is down", "store", "hal@example.com", "", "12 Main St").execute().code());
        // The newest ticket is last in the backend's list; it must record the message and the
        // email as its user.
        Map<String, String> ticket = Calls.backend.tickets.get(Calls.backend.tickets.size() - 1);
        assertEquals("Pump 4 is down", ticket.get("message"));
        assertEquals("hal@example.com", ticket.get("user"));
        // A ticket with an empty email is refused with 400.
        assertEquals(400, Calls.api().createSupportTicket("Pump", "Down", "store", "", "", "").execute().code());
    }

    @Test
    public void aLoggedNotificationCanBeRemovedOnce() throws Exception {
        Calls.signUp("ida@example.com");
        // Logs notification n1 first, so the read and delete calls below have a record to act on.
        Calls.run(cont -> Calls.api().logNotification("dev", "n1", 1f, 2f, true, false, "Sale", "{}", cont));
        assertTrue(Calls.run(cont -> Calls.api().updatePushNotificationRead("n1", true, cont)) instanceof SuccessResponse);
        assertTrue(Calls.run(cont -> Calls.api().deletePushNotification("n1", cont)) instanceof SuccessResponse);
        // A second delete of the same id finds nothing and yields 404.
        assertEquals(404, ((ErrorResponse<?>) Calls.run(cont -> Calls.api().deletePushNotification("n1", cont))).getCode());
    }
}
