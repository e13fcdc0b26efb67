// Stands in for the analytics collector's lookup of the player's current media period in its queue
// (private to the player library): the queued period that is the player's current period (or ad), else
// the playing period when the queue is empty and it matches, else null.
package holders;

import androidx.annotation.Nullable;
import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;

import com.google.common.collect.ImmutableList;

public final class ComponentContainer {
    private ComponentContainer() {
    }

    @Nullable
    public static MediaPeriodId findCurrentPeriod(Player player, ImmutableList<?> queue,
                                                  @Nullable MediaPeriodId playingPeriod, Timeline.Period period) {
        Timeline timeline = player.getCurrentTimeline();
        int periodIndex = player.getCurrentPeriodIndex();
        Object periodUid = timeline.isEmpty() ? null : timeline.getUidOfPeriod(periodIndex);
        int nextAdGroupIndex = player.isPlayingAd() || timeline.isEmpty()
                ? C.INDEX_UNSET
                : timeline.getPeriod(periodIndex, period)
                        .getAdGroupIndexAfterPositionUs(Util.msToUs(player.getCurrentPosition()) - period.getPositionInWindowUs());
        for (int i = 0; i < queue.size(); i++) {
            MediaPeriodId id = (MediaPeriodId) queue.get(i);
            if (matches(id, periodUid, player, nextAdGroupIndex)) {
                return id;
            }
        }
        if (queue.isEmpty() && playingPeriod != null && matches(playingPeriod, periodUid, player, nextAdGroupIndex)) {
            return playingPeriod;
        }
        return null;
    }

    private static boolean matches(MediaPeriodId id, @Nullable Object periodUid, Player player, int nextAdGroupIndex) {
        if (!id.periodUid.equals(periodUid)) {
            return false;
        }
        boolean playingAd = player.isPlayingAd();
        return (playingAd && id.adGroupIndex == player.getCurrentAdGroupIndex()
                && id.adIndexInAdGroup == player.getCurrentAdIndexInAdGroup())
                || (!playingAd && id.adGroupIndex == C.INDEX_UNSET && id.nextAdGroupIndex == nextAdGroupIndex);
    }
}
