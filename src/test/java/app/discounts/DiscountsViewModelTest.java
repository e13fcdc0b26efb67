/*
 * Drives a DiscountsViewModel against the stubbed Backend: it signs in through the real API
 * service, then loads the feed or opens routes and reads the view model's LiveData. Each suspend
 * call runs to completion under runBlocking, and the main looper is drained afterwards so values
 * posted to the main thread are visible to the asserts. One key of the shared data store is
 * removed before and after every test, so whether a restart dialog shows depends only on what the
 * test itself does. The backend is stopped once, after the whole class.
 */
package app.discounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import app.core2.AppConfig;
import app.location.LocationManager;
import app.loyalty.store.AnimationVisibility;
import app.loyalty.store.LoyaltyCardRepository;
import app.network.ApiService;
import app.network.NetworkDataSource;
import app.network.RtService;

import com.google.gson.Gson;
import com.torlarel.app.activity.SplashActivityTest;
import com.torlarel.app.feed.model.PostModalResponse;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.Backend;

@RunWith(RobolectricTestRunner.class)
public class DiscountsViewModelTest {
    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    private static void run(Function1<Continuation<Object>, Object> call) throws InterruptedException {
        // The coroutine's continuation is cast to the type the Kotlin suspend functions take;
        // runBlocking returns only once the call has finished.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> call.invoke((Continuation<Object>) (Object) cont));
        // Idling the main looper afterwards runs whatever the call posted there, such as LiveData
        // updates.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the view model's own coroutine finish its request on the main looper. */
    private static void await(LiveData<?> data) throws InterruptedException {
        SplashActivityTest.await(data::getValue);
    }

    /**
     * This repository reaches the app's single data store, which outlives each test; that is why
     * the key is removed around every test.
     */
    private final LoyaltyCardRepository store = new LoyaltyCardRepository(RuntimeEnvironment.getApplication(), new Gson());

    /** The stored app data hash lives in the app's one data store: none before or after a test. */
    @Before
    @After
    public void forgetTheAppDataHash() throws InterruptedException {
        // The update lambda removes the one key named by
        // AnimationVisibility.INSTANCE.getExpiryDate() and returns Unit, as a Kotlin function type
        // requires.
        run(cont -> LoyaltyCardRepository.Companion.update(store.getDataStore(), (prefs, c) -> {
            prefs.remove(AnimationVisibility.INSTANCE.getExpiryDate());
            return Unit.INSTANCE;
        }, cont));
    }

    private DiscountsViewModel signedIn(String email) throws InterruptedException {
        ApiService api = RtService.Companion.getRtService();
        // The password is derived from the email; the remaining fixed arguments are passed as they
        // stand.
        run(cont -> api.authenticate(email, "dev-" + email, "2024070409", "42.02.01", "Pixel", "14", 3, "+0000", cont));
        return new DiscountsViewModel(new NetworkDataSource(), new LocationManager(RuntimeEnvironment.getApplication()), AppConfig.INSTANCE, store);
    }

    @Test
    public void theFeedLoadsItsRowsAndAsksForARestartOnlyWhenTheAppDataChanged() throws Exception {
        Backend backend = Backend.start();
        DiscountsViewModel viewModel = signedIn("feed@x.io");
        // The first home load fills six rows, ends with the spinner off and asks for no restart,
        // because nothing was stored before it.
        run(cont -> viewModel.loadFeed(null, Backend.HOME, cont));
        assertEquals(6, viewModel.getDiscounts().getValue().size());
        assertEquals(false, viewModel.getShowSpinner().getValue());
        assertEquals(false, viewModel.getShowDialog().getValue());
        run(cont -> viewModel.loadFeed(Backend.HOME, null, cont));
        assertEquals(false, viewModel.getShowDialog().getValue());

        // A changed hash makes the next load ask for a restart once; the load after that sees the
        // same hash again, so the dialog flag drops back to false.
        backend.appDataHash = "2";
        run(cont -> viewModel.loadFeed(Backend.HOME, null, cont));
        assertEquals(true, viewModel.getShowDialog().getValue());
        run(cont -> viewModel.loadFeed(Backend.HOME, null, cont));
        assertEquals(false, viewModel.getShowDialog().getValue());

        // Loading an unknown route still ends with showContent set to true.
        run(cont -> viewModel.loadFeed("nowhere", null, cont));
        assertEquals(true, viewModel.getShowContent().getValue());
    }

    @Test
    public void aRoutePostsTheFeedsBoxAnswersAndAZipCodeItsToken() throws Exception {
        Backend.start();
        DiscountsViewModel viewModel = signedIn("route@x.io");
        // Before any feed has loaded, opening the route shows its content but submits nothing, so
        // submitted stays null.
        viewModel.openRoute("/modal/newsletter");
        await(viewModel.getShowContent());
        assertEquals(true, viewModel.getShowContent().getValue());
        assertNull(viewModel.getSubmitted().getValue());

        run(cont -> viewModel.loadFeed(Backend.HOME, null, cont));
        // After the home feed has loaded, the same route is posted, and submitted holds the
        // backend's toast text.
        viewModel.openRoute("/modal/newsletter");
        await(viewModel.getSubmitted());
        assertEquals(false, viewModel.getShowSpinner().getValue());
        assertEquals("Thanks for signing up", ((PostModalResponse) viewModel.getSubmitted().getValue()).getToastText());

        String base = System.getProperty("app.base_url");
        // A zip code submitted with non-empty answers hides the content; submitting the same zip
        // with empty answers "{}" leaves it shown.
        run(cont -> ZipCodeSubmitterKt.submitZipCode(viewModel, base, "modal/newsletter", "{\"email\":\"route@x.io\"}", "60601", cont));
        assertEquals(false, viewModel.getShowContent().getValue());
        assertEquals("Your answers were updated", ((PostModalResponse) viewModel.getSubmitted().getValue()).getToastText());
        run(cont -> ZipCodeSubmitterKt.submitZipCode(viewModel, base, "modal/newsletter", "{}", "60601", cont));
        assertEquals(true, viewModel.getShowContent().getValue());
    }
}
