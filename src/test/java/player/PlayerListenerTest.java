/*
 * Attaches a PlayerListener to a real ExoPlayer and checks that the player's events reach the
 * given callback together with the player that sent them. Listener calls are queued on the main
 * looper, so the test idles that looper before checking.
 */
package player;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PlayerListenerTest {
    @Test
    public void aPlayersEventsReachTheScreensCallback() {
        ExoPlayer player = new ExoPlayer.Builder(RuntimeEnvironment.getApplication()).build();
        List<Player.Events> heard = new ArrayList<>();
        player.addListener(new PlayerListener((source, events) -> {
            assertSame(player, source);
            heard.add(events);
        }));

        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        // Without idling the looper the queued listener call would not have run and the list would
        // be empty.
        ShadowLooper.idleMainLooper();

        // Events are delivered in batches, so the test checks the last batch for the repeat-mode
        // flag.
        assertTrue(heard.get(heard.size() - 1).contains(Player.EVENT_REPEAT_MODE_CHANGED));
        // Releasing the player frees its resources once the test is done.
        player.release();
    }
}
