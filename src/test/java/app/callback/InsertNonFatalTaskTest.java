package app.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.game.GameFragment;
import app.game.GameViewModel;
import app.loyalty.store.AnimationVisibility;
import app.loyalty.store.LoyaltyCardRepository;
import app.network.NetworkDataSource;

import com.google.gson.Gson;
import com.torlarel.app.model.RedeemPointsRewardData;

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
public class InsertNonFatalTaskTest {
    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void theRedeemSheetsConfirmationRedeemsTheGameRewardOfItsLabel() throws Exception {
        Backend.start();
        LoyaltyCardRepository store = new LoyaltyCardRepository(RuntimeEnvironment.getApplication(), new Gson());
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> LoyaltyCardRepository.Companion.update(
                store.getDataStore(), (prefs, c) -> {
                    prefs.set(AnimationVisibility.INSTANCE.getAppVersion(),
                            "{\"app_config\":{\"game\":{\"redeem_point_currency_name\":\"coins\"}}}");
                    return Unit.INSTANCE;
                }, cont));
        GameViewModel viewModel = new GameViewModel(new NetworkDataSource(), store);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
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

        new InsertNonFatalTask(8, fragment, new RedeemPointsRewardData("wash", "Redeem a wash?", "Redeem 150 pts")).onRedeem();
        for (int i = 0; i < 300 && viewModel.getRedeem().getValue() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("150 coins redeemed!", viewModel.getRedeem().getValue());

        viewModel.getError().setValue("earlier");
        new InsertNonFatalTask(8, fragment, new RedeemPointsRewardData("yacht", "Redeem a yacht?", "Redeem 9 pts")).onRedeem();
        for (int i = 0; i < 300 && viewModel.getError().getValue() != null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(viewModel.getError().getValue());
    }
}
