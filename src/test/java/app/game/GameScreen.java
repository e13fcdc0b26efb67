/*
 * Sets up the game screen for tests that bypass the app's normal start. storeWithGame writes a
 * config JSON holding the given game section into the data store, blocks until the write is done,
 * and returns the store. open then attaches a GameFragment to the activity with that store, after
 * registering a hook that places the caller's view model in each attached fragment's view-model
 * store.
 */
package app.game;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.loyalty.store.AnimationVisibility;
import app.loyalty.store.LoyaltyCardRepository;

import com.google.gson.Gson;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.robolectric.RuntimeEnvironment;

/** The game tests' setup: the stored app config with a game section, and the game screen with a given view model. */
public final class GameScreen {
    private GameScreen() {
    }

    public static LoyaltyCardRepository storeWithGame(String gameJson) throws InterruptedException {
        LoyaltyCardRepository store = new LoyaltyCardRepository(RuntimeEnvironment.getApplication(), new Gson());
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> LoyaltyCardRepository.Companion.update(
                store.getDataStore(), (prefs, c) -> {
                    // The game JSON is spliced in without escaping, so the argument must itself be
                    // valid JSON: {"redeem_point_currency_name":"coins"} is stored as
                    // {"app_config":{"game":{"redeem_point_currency_name":"coins"}}} under the key
                    // from getAppVersion.
                    prefs.set(AnimationVisibility.INSTANCE.getAppVersion(), "{\"app_config\":{\"game\":" + gameJson + "}}");
                    return Unit.INSTANCE;
                }, cont));
        return store;
    }

    // The app's view-model factory is not part of these tests: the screen is handed its view model.
    public static GameFragment open(FragmentActivity activity, GameViewModel viewModel, LoyaltyCardRepository store) {
        // The callback runs for each fragment the activity's manager attaches; false keeps it off
        // nested child managers. Asking the provider for GameViewModel here caches the given
        // instance, so a later lookup of that class in the fragment's store returns it.
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Context context) {
                new ViewModelProvider(f, new ViewModelProvider.Factory() {
                    @NonNull
                    @Override
                    @SuppressWarnings("unchecked")
                    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                        // The unchecked cast holds only because the get call just below asks for
                        // GameViewModel.
                        return (T) viewModel;
                    }
                }).get(GameViewModel.class);
            }
        }, false);
        GameFragment fragment = new GameFragment();
        fragment.setDataStoreManager(store);
        // commitNow runs the add synchronously, so the returned fragment is already attached and
        // the hook has already run.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }
}
