/*
 * Tests LoginViewModel's inbox against a backend started once for the class. API and view-model
 * suspend functions are called through a helper that blocks on them and then idles the main
 * looper, so work posted to the main thread has run before the asserts. Each test signs in with a
 * fresh email and logs numbered messages. It then checks paging, the unread count after a read,
 * and deletion both locally and on the server.
 */
package app.inbox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.network.ApiService;
import app.network.NetworkDataSource;
import app.network.RtService;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.Backend;

@RunWith(RobolectricTestRunner.class)
public class InboxTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    private static void run(Function1<Continuation<Object>, Object> call) throws InterruptedException {
        // The continuation is cast through Object to fit the callers' Continuation<Object> type,
        // and the call's result is ignored.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> call.invoke((Continuation<Object>) (Object) cont));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in as a new account and sends it count messages, ids n1 to n{count}. */
    private static void inboxOf(String email, int count) throws InterruptedException {
        ApiService api = RtService.Companion.getRtService();
        // Every account in this class uses the device id dev-inbox, and the messages below are
        // logged for that device.
        run(cont -> api.authenticate(email, "dev-inbox", "2024070409", "42.02.01", "Pixel", "14", 3, "+0000", cont));
        for (int i = 1; i <= count; i++) {
            // The id lives in its own local because a lambda can capture only effectively final
            // values, and i changes on each pass.
            String id = "n" + i;
            run(cont -> api.logNotification("dev-inbox", id, 0f, 0f, true, false, "Message " + id, "{}", cont));
        }
    }

    @Test
    public void pagesOfMessagesAddUpAndReadingOneLowersTheUnreadCount() throws Exception {
        inboxOf("pages@x.io", 12);
        LoginViewModel viewModel = new LoginViewModel(new NetworkDataSource());
        // Loading is raised by hand so the false below shows the load cleared it.
        viewModel.getLoading().setValue(true);

        // The first page holds 10 of the 12 messages while the count reports all 12.
        // loadNotifications(10) then adds the remaining two, so index 11 holds n12.
        run(cont -> new CustomLambda(viewModel).invoke(null, cont));
        assertEquals(10, viewModel.getNotifications().getValue().size());
        assertEquals(Integer.valueOf(12), viewModel.getMessageCount().getValue());
        assertEquals(false, viewModel.getLoading().getValue());
        run(cont -> viewModel.loadNotifications(10, cont));
        assertEquals("n12", viewModel.getNotifications().getValue().get(11).getId());

        // readNotification returns before the count changes, so the loop reloads the first page
        // every 20 ms, up to 100 times, until the count drops from 12 to 11.
        viewModel.readNotification("n1");
        for (int i = 0; i < 100 && viewModel.getMessageCount().getValue() == 12; i++) {
            Thread.sleep(20);
            run(cont -> viewModel.loadNotifications(0, cont));
        }
        assertEquals(Integer.valueOf(11), viewModel.getMessageCount().getValue());
        assertEquals(true, viewModel.getNotifications().getValue().get(0).getRead());
    }

    @Test
    public void deletingAMessageRemovesItHereAndOnTheServer() throws Exception {
        inboxOf("delete@x.io", 2);
        LoginViewModel viewModel = new LoginViewModel(new NetworkDataSource());
        run(cont -> viewModel.loadNotifications(0, cont));

        // Deleting n1 leaves n2 first, and the empty view stays hidden while one message remains.
        run(cont -> viewModel.deleteNotification("n1", cont));
        assertEquals("n2", viewModel.getNotifications().getValue().get(0).getId());
        assertEquals(1, viewModel.getNotifications().getValue().size());
        assertEquals(false, viewModel.getEmptyVisibility().getValue());
        // An id that isn't listed leaves the list as it was.
        run(cont -> viewModel.deleteNotification("n9", cont));
        assertEquals(1, viewModel.getNotifications().getValue().size());

        // Deleting the last message empties the list and shows the empty view; a reload then gets
        // an unread count of 0 from the server.
        run(cont -> viewModel.deleteNotification("n2", cont));
        assertEquals(0, viewModel.getNotifications().getValue().size());
        assertEquals(true, viewModel.getEmptyVisibility().getValue());
        run(cont -> viewModel.loadNotifications(0, cont));
        assertEquals(Integer.valueOf(0), viewModel.getMessageCount().getValue());
    }
}
