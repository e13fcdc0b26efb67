/*
 * Checks that the preview fragment takes a player off its card view while it is shown, with the
 * volume at 0, and hands it back to the card when it is removed.
 */
package video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import androidx.fragment.app.FragmentActivity;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoPreviewFragmentTest {
    @Test
    public void cardPlayerGoesFullScreenAsMutedAndComesBackOnClose() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ExoPlayer player = new ExoPlayer.Builder(activity).build();
        PlayerView card = new PlayerView(activity);
        card.setPlayer(player);

        // Once the fragment is added, the player moves off the card onto the fragment's own
        // PlayerView, and with true as the third argument its volume is 0.
        VideoPreviewFragment preview = new VideoPreviewFragment(card, player, true);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, preview).commitNow();
        assertNull(card.getPlayer());
        assertSame(player, ((PlayerView) preview.requireView()).getPlayer());
        assertEquals(0f, player.getVolume(), 0f);

        // Removing the fragment puts the same player back on the card.
        activity.getSupportFragmentManager().beginTransaction().remove(preview).commitNow();
        assertSame(player, card.getPlayer());
        // The player is released here, since the test built it.
        player.release();
    }
}
