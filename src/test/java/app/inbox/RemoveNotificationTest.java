package app.inbox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.network.NetworkDataSource;

import com.sun.net.httpserver.HttpServer;
import com.torlarel.app.inbox.models.Notification;

import java.net.InetSocketAddress;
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
public class RemoveNotificationTest {
    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The API client keeps the first address it reads, so an earlier test's port is served again.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1",
                Math.max(java.net.URI.create(System.getProperty("app.base_url", "http://127.0.0.1:0/")).getPort(), 0)), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        server.start();
        System.setProperty("app.base_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    private static void delete(LoginViewModel viewModel, String id) throws InterruptedException {
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> viewModel.deleteNotification(id, cont));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deletingAMessageRemovesItFromTheInbox() throws Exception {
        LoginViewModel viewModel = new LoginViewModel(new NetworkDataSource());
        Notification first = new Notification("1", "Hello", "<b>Welcome</b>", 1L, false);
        Notification second = new Notification("2", null, "Points added", 2L, true);
        viewModel.getNotifications().setValue(Arrays.asList(first, second));

        delete(viewModel, "1");
        assertEquals(Collections.singletonList(second), viewModel.getNotifications().getValue());
        assertEquals(false, viewModel.getEmptyVisibility().getValue());

        // An id that isn't listed leaves the list as it was.
        delete(viewModel, "9");
        assertEquals(Collections.singletonList(second), viewModel.getNotifications().getValue());

        delete(viewModel, "2");
        assertEquals(Collections.emptyList(), viewModel.getNotifications().getValue());
        assertEquals(true, viewModel.getEmptyVisibility().getValue());
    }
}
