package app.inbox;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static com.torlarel.app.activity.SplashActivityTest.find;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.paytronix.parkers.R;
import com.torlarel.app.activity.MainActivity;
import com.torlarel.app.activity.SplashActivityTest;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import app.loyalty.store.AnimationVisibility;
import app.loyalty.store.LoyaltyCardRepository;
import com.google.gson.Gson;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.Backend;

/** The top bar's inbox: a message's delete, confirmed, removes it from the list and from the server. */
@RunWith(RobolectricTestRunner.class)
public class InboxDeleteFromHomeTest {
    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /** Lets the page loads end; the pages' app data hash, kept in the app's one data store, is forgotten (as FooterPaymentTest does). */
    @After
    public void settle() throws InterruptedException {
        SplashActivityTest.settle();
        LoyaltyCardRepository store = new LoyaltyCardRepository(RuntimeEnvironment.getApplication(), new Gson());
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> LoyaltyCardRepository.Companion.update(store.getDataStore(), (prefs, c) -> {
            prefs.remove(AnimationVisibility.INSTANCE.getExpiryDate());
            return Unit.INSTANCE;
        }, cont));
    }

    static String send(String method, String path, String form) throws Exception {
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(System.getProperty("app.base_url") + path))
                .header("Content-Type", "application/x-www-form-urlencoded").method(method, HttpRequest.BodyPublishers.ofString(form)).build(),
                HttpResponse.BodyHandlers.ofString()).body();
    }

    @Test
    public void aConfirmedDeleteRemovesTheMessage() throws Exception {
        MainActivity main = SplashActivityTest.started("1bb0c5d2e3f40a57");
        send("POST", "users/me/logNotification", "user_app_notification_id=n7&message=Your%20wash%20is%20ready");
        View inbox = await(() -> main.findViewById(R.id.rightIcon).hasOnClickListeners() ? main.findViewById(R.id.rightIcon) : null);
        SplashActivityTest.tap(inbox);
        View screen = main.getWindow().getDecorView();
        View row = await(() -> find(screen, "Your wash is ready"));
        assertNotNull(row);
        View delete = await(() -> screen.findViewById(R.id.delete));
        delete.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.enable).performClick();
        assertNotNull(await(() -> find(screen, "Your wash is ready") == null ? true : null));
        assertTrue(!send("GET", "users/me/push_notifications", "").contains("n7"));
    }
}
