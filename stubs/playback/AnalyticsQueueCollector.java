// Stands in for the player library's default analytics collector as a queue update reaches it (its
// player and its media period queue tracker are private to the library).
package playback;

import androidx.media3.common.Player;

public final class AnalyticsQueueCollector {
    public Player player;
    public final MediaPeriodQueueTracker queueTracker = new MediaPeriodQueueTracker();
}
