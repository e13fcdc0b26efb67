/*
 * Runs FeatureFetchTask against the local Backend and checks how a fetched features answer reaches
 * FeaturesManager and the "instabug" preferences, and that a failed fetch reports an error while
 * saved flags keep their values. Requests go through SameThreadNetworkManager, so run returns only
 * after the answer is handled and assertions can follow at once. Backend is stopped after each
 * test.
 */
package app.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import app.core3.ActivityProvider;
import app.core3.FeatureState;
import app.core3.FeaturesManager;
import app.util2.SessionConfig;

import com.google.gson.JsonObject;
import com.instabug.library.networkv2.NetworkManager;
import com.instabug.library.networkv2.RequestResponse;
import com.instabug.library.networkv2.request.Request;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.Backend;

@RunWith(RobolectricTestRunner.class)
public class FeatureFetchTaskTest {
    /** Sends on the calling thread, without the network watcher that only the SDK's start sets up. */
    static class SameThreadNetworkManager extends NetworkManager {
        @Override
        public void doRequest(String tag, int type, Request request, Request.Callbacks<RequestResponse, Throwable> callbacks) {
            // Type and callbacks go straight to the synchronous send; the tag is not used.
            doRequestOnSameThread(type, request, true, callbacks);
        }
    }

    @After
    public void stopBackend() {
        Backend.stop();
    }

    @Test
    public void fetchedFeaturesReachFeaturesManager() throws Exception {
        Backend backend = Backend.start();
        JsonObject features = new JsonObject();
        features.addProperty("crash_reporting", false);
        features.addProperty("user_consent", false);
        // The server's features answer carries crash_reporting and user_consent, both false.
        backend.sdk().features = features;
        // A non-empty app token here; the second test sets it empty and gets an error instead.
        SessionConfig.getInstance().appToken = "app-token";
        Context context = RuntimeEnvironment.getApplication();
        // As at the SDK's start: the bug-reporting preferences that the consent goes to need it.
        ActivityProvider.register(RuntimeEnvironment.getApplication());

        new FeatureFetchTask(new InsertNonFatalTask(0, new SameThreadNetworkManager(), context),
                new ResultCallback(1, context, null), 1).run();

        // crash_reporting false turns CRASH_REPORTING off, while BUG_REPORTING, absent from the
        // answer, reads ENABLED.
        assertEquals(FeatureState.DISABLED, FeaturesManager.getInstance().getFeatureState("CRASH_REPORTING"));
        assertEquals(FeatureState.ENABLED, FeaturesManager.getInstance().getFeatureState("BUG_REPORTING"));
        // user_consent false is saved as USER_CONSENTAVAIL; reading the default true would mean it
        // was never written.
        assertFalse(context.getSharedPreferences("instabug", Context.MODE_PRIVATE).getBoolean("USER_CONSENTAVAIL", true));
    }

    @Test
    public void aRefusedFetchKeepsTheSavedFeatures() throws Exception {
        Backend.start();
        SessionConfig.getInstance().appToken = "";
        Context context = RuntimeEnvironment.getApplication();
        // A saved SURVEYSAVAIL of false, which the refused fetch must leave alone.
        context.getSharedPreferences("instabug", Context.MODE_PRIVATE).edit().putBoolean("SURVEYSAVAIL", false).commit();
        AtomicReference<Throwable> error = new AtomicReference<>();
        // Overridden to capture the error rather than run ResultCallback's own onError.
        ResultCallback callback = new ResultCallback(1, context, null) {
            @Override
            public void onError(Throwable e) { error.set(e); }
        };

        new FeatureFetchTask(new InsertNonFatalTask(0, new SameThreadNetworkManager(), context), callback, 1).run();

        assertNotNull(error.get());
        // Still false, so the failed fetch did not rewrite the saved feature flags.
        assertFalse(context.getSharedPreferences("instabug", Context.MODE_PRIVATE).getBoolean("SURVEYSAVAIL", true));
    }
}
