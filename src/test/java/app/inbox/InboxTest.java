package app.inbox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.network.NetworkDataSource;
import app.network.RtService;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.Backend;

@RunWith(RobolectricTestRunner.class)
public class InboxTest {
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void run(kotlin.jvm.functions.Function1<kotlin.coroutines.Continuation, Object> call)
            throws InterruptedException {
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> call.invoke(cont));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pagesAddUpThenReadingAndDeletingChangeTheInboxOnTheServer() throws Exception {
        Backend.start();
        run(cont -> RtService.Companion.getRtService().authenticate("inbox@x.io", "dev-inbox", "2024070409", "42.02.01", "Pixel", "14", 3, "+0000", cont));
        for (int id = 1; id <= 12; id++) {
            String n = String.valueOf(id);
            run(cont -> RtService.Companion.getRtService().logNotification("dev-inbox", n, 0f, 0f, false, true, "m" + n, "{}", cont));
        }
        LoginViewModel viewModel = new LoginViewModel(new NetworkDataSource());
        viewModel.getLoading().setValue(true);

        run(cont -> new CustomLambda(viewModel).invoke(null, cont));
        assertEquals(10, viewModel.getNotifications().getValue().size());
        assertEquals(Integer.valueOf(12), viewModel.getMessageCount().getValue());
        assertEquals(false, viewModel.getLoading().getValue());
        run(cont -> viewModel.loadNotifications(10, cont));
        assertEquals("12", viewModel.getNotifications().getValue().get(11).getId());

        viewModel.readNotification("1");
        for (int i = 0; i < 100 && viewModel.getMessageCount().getValue() != 11; i++) {
            Thread.sleep(20);
            run(cont -> viewModel.loadNotifications(0, cont));
        }
        assertEquals(Integer.valueOf(11), viewModel.getMessageCount().getValue());

        run(cont -> viewModel.deleteNotification("1", cont));
        assertEquals("2", viewModel.getNotifications().getValue().get(0).getId());
        // An id that isn't listed leaves the list as it was.
        run(cont -> viewModel.deleteNotification("99", cont));
        assertEquals(9, viewModel.getNotifications().getValue().size());
        run(cont -> viewModel.loadNotifications(0, cont));
        assertEquals("2", viewModel.getNotifications().getValue().get(0).getId());
        assertEquals(false, viewModel.getEmptyVisibility().getValue());
    }
}
