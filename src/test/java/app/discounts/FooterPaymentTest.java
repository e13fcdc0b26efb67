package app.discounts;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static com.torlarel.app.activity.SplashActivityTest.find;
import static com.torlarel.app.activity.SplashActivityTest.started;
import static com.torlarel.app.activity.SplashActivityTest.tap;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import app.core2.HomeTab;
import app.loyalty.store.AnimationVisibility;
import app.loyalty.store.LoyaltyCardRepository;
import com.google.gson.Gson;
import com.google.android.gms.wallet.PaymentsClient;
import com.paytronix.parkers.R;
import com.torlarel.app.activity.MainActivity;

import java.time.Duration;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.Backend;

/** The offers page (opened once a card is linked on the Rewards tab) pays for a wash with Google Pay from its footer. */
@RunWith(RobolectricTestRunner.class)
public class FooterPaymentTest {
    /** The pages' app data hash lives in the app's one data store, which outlives the test: none after it. */
    @After
    public void forgetTheAppDataHash() throws InterruptedException {
        LoyaltyCardRepository store = new LoyaltyCardRepository(RuntimeEnvironment.getApplication(), new Gson());
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> LoyaltyCardRepository.Companion.update(store.getDataStore(), (prefs, c) -> {
            prefs.remove(AnimationVisibility.INSTANCE.getExpiryDate());
            return Unit.INSTANCE;
        }, cont));
    }

    @Test
    public void theFootersPaymentGoesToTheBackendWithItsZipCode() throws Exception {
        MainActivity main = started("f00d5a1e2b3c4d67");
        main.selectTab(HomeTab.POINT_REWARD);
        await(() -> main.<EditText>findViewById(R.id.edtUsername)).setText("100000000401");
        ((EditText) main.findViewById(R.id.editPassword)).setText("1234");
        main.findViewById(R.id.btnLogin).performClick();
        View page = await(() -> main.getSecondaryFragment() == null ? null : main.getSecondaryFragment().getView());
        View footer = await(() -> find(page, "Pay for a wash"));

        // The payment sheet's answer: the card's token and its billing address.
        PaymentsClient.pay("{\"paymentMethodData\":{\"tokenizationData\":{\"token\":\"tok_1\"},"
                + "\"info\":{\"billingAddress\":{\"name\":\"Pat\",\"postalCode\":\"62701\"}}}}");
        tap(footer);
        assertNotNull(await(() -> find(main.getWindow().getDecorView(), "Paid $4.99 for a wash")));
        assertTrue(Backend.start().payments.contains("wash 100000000401 62701"));
        // The toast's time runs out here, so the app-wide snackbar queue doesn't hold it into the next test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }
}
