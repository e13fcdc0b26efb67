/*
 * Opens a GameFragment in a bare FragmentActivity, with a GameViewModel over the stubbed Backend
 * and a store seeded with game JSON. Before anything loads, the description and the play button's
 * colours come straight from the stored JSON. Once the reward list has children, the test checks
 * the button text, the stats lines and the first prize. Tapping the explainer starts
 * ExplainerActivity with the stored explainer HTML as an extra. The backend is stopped once, after
 * the class.
 */
package app.game;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.binding.GameBinding;
import app.loyalty.store.LoyaltyCardRepository;
import app.network.NetworkDataSource;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.Backend;

@RunWith(RobolectricTestRunner.class)
public class GameFragmentTest {
    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /**
     * Each row of a ListContentView is read as a TextView, by index.
     */
    private static String line(ListContentView list, int index) {
        return ((TextView) list.getChildAt(index)).getText().toString();
    }

    @Test
    public void theScreenShowsTheStoredTextsAndColoursThenTheLoadedStatsAndPrizes() throws Exception {
        Backend.start();
        LoyaltyCardRepository store = GameScreen.storeWithGame("{\"description\":\"Spin daily\","
                + "\"play_button\":\"Spin\",\"position\":\"Your rank\",\"explainer\":\"<b>Rules</b>\","
                + "\"play_button_text_color\":\"#00FF00\",\"play_button_background_color\":\"#FF0000\"}");
        GameViewModel viewModel = new GameViewModel(new NetworkDataSource(), store);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GameFragment fragment = GameScreen.open(activity, viewModel, store);
        GameBinding binding = fragment.getBinding();
        assertEquals("Spin daily", binding.description.getText().toString());
        // "#00FF00" from the stored JSON is Color.GREEN; the background colour "#FF0000" is
        // applied as a tint list, so it is read back from getBackgroundTintList.
        assertEquals(Color.GREEN, binding.playButton.getCurrentTextColor());
        assertEquals(Color.RED, binding.playButton.getBackgroundTintList().getDefaultColor());

        // true only serves as the non-null value that ends the wait once the reward list has rows.
        await(() -> binding.rewardslist.getChildCount() > 0 ? true : null);
        assertEquals("Spin", binding.playButton.getText().toString());
        // A stat line joins a label and a value with two spaces: "Your rank" is the stored
        // "position" text, while 4 and 12 appear nowhere in the stored JSON, so they come from the
        // load.
        assertEquals("Your rank  4", line(binding.statsContainer, 0));
        assertEquals("Plays  12", line(binding.statsContainer, 1));
        assertEquals("coffee", line(binding.rewardslist, 0));

        binding.explainer.performClick();
        // getNextStartedActivity returns the intent that the click sent.
        Intent rules = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExplainerActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals("<b>Rules</b>", rules.getStringExtra("explainer"));
    }
}
