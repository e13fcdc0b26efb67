package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.loyalty.store.LoyaltyCardRepository;
import app.network.NetworkDataSource;

import com.google.gson.Gson;
import com.torlarel.app.game.model.GameData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.Backend;

@RunWith(RobolectricTestRunner.class)
public class GameViewModelTest {
    @Test
    public void gameConfigIsLoadedWhileLoadingIsRaised() throws Exception {
        Backend.start();
        GameViewModel viewModel = new GameViewModel(new NetworkDataSource(),
                new LoyaltyCardRepository(RuntimeEnvironment.getApplication(), new Gson()));
        viewModel.loadGame();
        assertTrue(viewModel.getLoading().getValue());
        for (int i = 0; i < 200 && viewModel.getGame().getValue() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        GameData game = viewModel.getGame().getValue();
        assertEquals("Spin to win", game.getHeader());
        assertEquals(Integer.valueOf(4), game.getConfig().getPosition());
        assertFalse(viewModel.getLoading().getValue());
    }
}
