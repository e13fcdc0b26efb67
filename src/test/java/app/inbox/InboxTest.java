package app.inbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.network.NetworkDataSource;
import app.network.TestServer;

import com.torlarel.app.inbox.models.Notification;

import java.util.Arrays;
import java.util.Collections;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InboxTest {
    private static TestServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new TestServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static void run(kotlin.jvm.functions.Function1<kotlin.coroutines.Continuation<? super kotlin.Unit>, Object> call)
            throws InterruptedException {
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> call.invoke(cont));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String message(int id) {
        return "{\"id\":\"" + id + "\",\"message\":\"m" + id + "\",\"sent_date\":1,\"read\":false}";
    }

    @Test
    public void pagesOfMessagesAddUpAndAReloadStartsOver() throws Exception {
        server.replies.put("GET /users/me/push_notifications?limit=10&start=0",
                "{\"data\":{\"notifications\":[" + message(1) + "," + message(2) + "],\"unread_count\":2}}");
        server.replies.put("GET /users/me/push_notifications?limit=10&start=2", "{\"data\":{\"notifications\":[" + message(3) + "]}}");
        LoginViewModel viewModel = new LoginViewModel(new NetworkDataSource());
        viewModel.getLoading().setValue(true);

        run(cont -> new CustomLambda(viewModel).invoke(null, cont));
        assertEquals(2, viewModel.getNotifications().getValue().size());
        assertEquals(Integer.valueOf(2), viewModel.getMessageCount().getValue());
        assertEquals(false, viewModel.getLoading().getValue());

        run(cont -> viewModel.loadNotifications(2, cont));
        assertEquals("3", viewModel.getNotifications().getValue().get(2).getId());

        run(cont -> viewModel.loadNotifications(0, cont));
        assertEquals(2, viewModel.getNotifications().getValue().size());
        assertEquals(false, viewModel.getEmptyVisibility().getValue());
    }

    @Test
    public void readingAMessageMarksItReadOnTheServer() throws Exception {
        LoginViewModel viewModel = new LoginViewModel(new NetworkDataSource());
        viewModel.readNotification("7");
        for (int i = 0; i < 100 && !server.bodies.containsKey("PUT /users/me/push_notifications/7"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("read=true", server.bodies.get("PUT /users/me/push_notifications/7"));
    }

    @Test
    public void deletingAMessageRemovesItFromTheInbox() throws Exception {
        LoginViewModel viewModel = new LoginViewModel(new NetworkDataSource());
        Notification first = new Notification("1", "Hello", "<b>Welcome</b>", 1L, false);
        Notification second = new Notification("2", null, "Points added", 2L, true);
        viewModel.getNotifications().setValue(Arrays.asList(first, second));

        run(cont -> viewModel.deleteNotification("1", cont));
        assertEquals(Collections.singletonList(second), viewModel.getNotifications().getValue());
        assertEquals(false, viewModel.getEmptyVisibility().getValue());
        assertTrue(server.bodies.containsKey("DELETE /users/me/push_notifications/1"));

        // An id that isn't listed leaves the list as it was.
        run(cont -> viewModel.deleteNotification("9", cont));
        assertEquals(Collections.singletonList(second), viewModel.getNotifications().getValue());

        run(cont -> viewModel.deleteNotification("2", cont));
        assertEquals(Collections.<Notification>emptyList(), viewModel.getNotifications().getValue());
        assertEquals(true, viewModel.getEmptyVisibility().getValue());
    }
}
