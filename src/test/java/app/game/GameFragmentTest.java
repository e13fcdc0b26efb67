package app.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.binding.GameBinding;
import app.loyalty.store.AnimationVisibility;
import app.loyalty.store.LoyaltyCardRepository;
import app.network.NetworkDataSource;

import com.google.gson.Gson;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.Backend;

@RunWith(RobolectricTestRunner.class)
public class GameFragmentTest {
    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    private static String line(ListContentView list, int index) {
        return ((TextView) list.getChildAt(index)).getText().toString();
    }

    @Test
    public void theScreenShowsTheStoredTextsAndColoursThenTheLoadedStatsAndPrizes() throws Exception {
        Backend.start();
        LoyaltyCardRepository store = new LoyaltyCardRepository(RuntimeEnvironment.getApplication(), new Gson());
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> LoyaltyCardRepository.Companion.update(
                store.getDataStore(), (prefs, c) -> {
                    prefs.set(AnimationVisibility.INSTANCE.getAppVersion(), "{\"app_config\":{\"game\":{\"description\":\"Spin daily\","
                            + "\"play_button\":\"Spin\",\"position\":\"Your rank\",\"explainer\":\"<b>Rules</b>\","
                            + "\"play_button_text_color\":\"#00FF00\",\"play_button_background_color\":\"#FF0000\"}}}");
                    return Unit.INSTANCE;
                }, cont));
        GameViewModel viewModel = new GameViewModel(new NetworkDataSource(), store);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The app's view-model factory is not part of this test: the screen is handed its view model.
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Context context) {
                new ViewModelProvider(f, new ViewModelProvider.Factory() {
                    @NonNull
                    @Override
                    @SuppressWarnings("unchecked")
                    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                        return (T) viewModel;
                    }
                }).get(GameViewModel.class);
            }
        }, false);
        GameFragment fragment = new GameFragment();
        fragment.setDataStoreManager(store);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        GameBinding binding = fragment.getBinding();
        assertEquals("Spin daily", binding.description.getText().toString());
        assertEquals(Color.GREEN, binding.playButton.getCurrentTextColor());
        assertEquals(Color.RED, binding.playButton.getBackgroundTintList().getDefaultColor());

        for (int i = 0; i < 300 && binding.rewardslist.getChildCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Spin", binding.playButton.getText().toString());
        assertEquals("Your rank  4", line(binding.statsContainer, 0));
        assertEquals("Plays  12", line(binding.statsContainer, 1));
        assertEquals("coffee", line(binding.rewardslist, 0));

        binding.explainer.performClick();
        Intent rules = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExplainerActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals("<b>Rules</b>", rules.getStringExtra("explainer"));
    }
}
