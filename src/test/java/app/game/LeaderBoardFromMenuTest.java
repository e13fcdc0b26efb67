/*
 * Checks from the Menu tab that the game's leaderboard lists players the backend knows, with the
 * first row numbered 1. Two accounts are created by posting to the backend before the app starts.
 * The test then taps Game and Leaderboard by their visible text and polls the list until it has
 * rows. The class also holds the form-post helper that other game tests call. It stops the backend
 * after its tests, and after each test it settles and removes the stored expiry-date entry.
 */
package app.game;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static com.torlarel.app.activity.SplashActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core2.HomeTab;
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
import org.robolectric.annotation.Config;

import stubs.server.Backend;

/** Menu → Game → Leaderboard: the stand-in's players, a page of them, with the user's own place. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class LeaderBoardFromMenuTest {
    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /** Lets the page loads end; the pages' app data hash, kept in the app's one data store, is forgotten (as FooterPaymentTest does). */
    @After
    public void settle() throws InterruptedException {
        SplashActivityTest.settle();
        LoyaltyCardRepository store = new LoyaltyCardRepository(RuntimeEnvironment.getApplication(), new Gson());
        // The update runs blocking, so the removal has finished before the method returns.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> LoyaltyCardRepository.Companion.update(store.getDataStore(), (prefs, c) -> {
            prefs.remove(AnimationVisibility.INSTANCE.getExpiryDate());
            return Unit.INSTANCE;
        }, cont));
    }

    /**
     * Posts a URL-encoded form to the base URL taken from the app.base_url system property plus
     * the path, and ignores the reply. The path is appended as is, so the property must end with a
     * slash. HttpClient does not throw on a non-2xx status, so callers can't tell whether the post
     * took effect.
     */
    static void send(String path, String form) throws Exception {
        HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(System.getProperty("app.base_url") + path))
                .header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(form)).build(),
                HttpResponse.BodyHandlers.ofString());
    }

    @Test
    public void theLeaderboardTabListsThePlayersWithTheUsersPlace() throws Exception {
        // Two players who signed up on their own phones.
        Backend.start();
        // The @ in each email is sent as %40 because the body is form-encoded. Each player gets
        // its own device id, distinct from the one the app starts with.
        for (String player : new String[] {"ann", "bob"}) send("authenticate", "email=" + player + "%40example.com&device_uid=phone-of-" + player);
        MainActivity main = SplashActivityTest.started("1eade7b0a2d8f641");
        main.selectTab(HomeTab.MENU);
        View screen = main.getWindow().getDecorView();
        SplashActivityTest.tap(await(() -> find(screen, "Game")));
        SplashActivityTest.tap(await(() -> find(screen, "Leaderboard")));
        assertNotNull(await(() -> find(screen, "Top players")));
        // The list is returned only once it has at least one child view, so the row checks below
        // never run against an empty list.
        RecyclerView list = await(() -> {
            RecyclerView found = screen.findViewById(R.id.leaderboardList);
            return found != null && found.getChildCount() > 0 ? found : null;
        });
        assertNotNull(list);
        // The first row's item_number text is the rank, which starts at 1.
        assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.item_number)).getText().toString());
        assertNotNull(find(list, "ann"));
        assertNotNull(await(() -> find(list, "bob")));
    }
}
