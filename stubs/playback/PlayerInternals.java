// Stands in for the player library's internal player, which runs on the playback thread and is
// reached through its message handler.
package playback;

import androidx.media3.common.Timeline;

import mediautil.MessageHandler;

public final class PlayerInternals {
    public final MessageHandler messageHandler;

    public PlayerInternals(MessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    /**
     * The window index in newTimeline of the first period after oldPeriodUid (in oldTimeline's
     * order) that newTimeline still has, or -1 when none is left.
     */
    public static int resolveSubsequentPeriod(Timeline.Window window, Timeline.Period period, int repeatMode,
                                              boolean shuffleEnabled, Object oldPeriodUid, Timeline oldTimeline,
                                              Timeline newTimeline) {
        int oldIndex = oldTimeline.getIndexOfPeriod(oldPeriodUid);
        int newIndex = -1;
        int periodCount = oldTimeline.getPeriodCount();
        for (int i = 0; i < periodCount && newIndex == -1; i++) {
            oldIndex = oldTimeline.getNextPeriodIndex(oldIndex, period, window, repeatMode, shuffleEnabled);
            if (oldIndex == -1) {
                break;
            }
            newIndex = newTimeline.getIndexOfPeriod(oldTimeline.getUidOfPeriod(oldIndex));
        }
        return newIndex == -1 ? -1 : newTimeline.getPeriod(newIndex, period).windowIndex;
    }
}
