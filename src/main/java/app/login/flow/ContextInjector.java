/*
 * Runs once an activity's context becomes available, and by kind either fills a Splash, Main or
 * LoginSignUp activity's fields from AppGraph providers or installs the AppCompat delegate's view
 * factory and restores its saved state. Each injection branch tests and sets the activity's value
 * flag first, so repeated callbacks inject only once. Injection casts the activity's generated
 * component to RegistryComponent and calls get() on the session, token and network providers of
 * its graph.
 */
package app.login.flow;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import app.component.AppGraph;
import app.component.RegistryComponent;
import app.location.LocationManager;
import app.loyalty.store.LoyaltyCardRepository;
import app.main.actions.ActionSink;
import app.main.actions.MainAction;
import app.network.RtService;

import com.torlarel.app.activity.MainActivity;
import com.torlarel.app.activity.SplashActivity;
import com.torlarel.app.login.LoginSignUpActivity;

public final class ContextInjector implements OnContextAvailableListener {
    public final AppCompatActivity activity;
    public final int kind;
    public ContextInjector(final AppCompatActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(final Context t) {
        // kind selects the activity whose dependencies are injected once its context is available.
        switch (this.kind) {
            // Any kind other than 0, 1 or 2 lands here as the splash screen; InjectingActivity
            // registers kind 3 for SplashActivity, which reaches this branch.
            default: {
                final SplashActivity splashActivity = (SplashActivity) this.activity;
                if (splashActivity.value) {
                    break;
                }
                // Set before any provider is read, so a later callback for the same activity sees
                // true and returns at once.
                splashActivity.value = true;
                final AppGraph graph = ((RegistryComponent) ((ActionSink) splashActivity.generatedComponent())).graph;
                splashActivity.locationManager = (LocationManager) graph.sessionProvider.get();
                splashActivity.rtService = (RtService) graph.tokenProvider.get();
                splashActivity.dataStoreManager = (LoyaltyCardRepository) graph.networkProvider.get();
                break;
            }
            case 2: {
                final MainActivity mainActivity = (MainActivity) this.activity;
                if (mainActivity.value) {
                    break;
                }
                mainActivity.value = true;
                final AppGraph graph2 = ((RegistryComponent) ((MainAction) mainActivity.generatedComponent())).graph;
                mainActivity.locationManager = (LocationManager) graph2.sessionProvider.get();
                mainActivity.dataStoreManager = (LoyaltyCardRepository) graph2.networkProvider.get();
                mainActivity.rtService = (RtService) graph2.tokenProvider.get();
                break;
            }
            // Sets up the AppCompat delegate rather than injecting fields, so no value flag guards
            // it.
            case 1: {
                final AppCompatActivity activity = this.activity;
                final AppCompatDelegate delegate2 = activity.getDelegate();
                delegate2.installViewFactory();
                // consumeRestoredStateForKey yields null when nothing was saved under the
                // androidx:appcompat key and also removes the entry, so the delegate is created
                // with at most one restore.
                final Bundle state = activity.getSavedStateRegistry().consumeRestoredStateForKey("androidx:appcompat");
                delegate2.onCreate(state);
                break;
            }
            // The login screen takes only the network and token providers; its locationManager is
            // not set here.
            case 0: {
                final LoginSignUpActivity loginViewModel = (LoginSignUpActivity) this.activity;
                if (loginViewModel.value) {
                    break;
                }
                loginViewModel.value = true;
                final AppGraph graph3 = ((RegistryComponent) ((LoginViewModel) loginViewModel.generatedComponent())).graph;
                loginViewModel.dataStoreManager = (LoyaltyCardRepository) graph3.networkProvider.get();
                loginViewModel.rtService = (RtService) graph3.tokenProvider.get();
                break;
            }
        }
    }
}
