// Stands in for the player library's default analytics collector as a queue update reaches it (its
// player and its media period queue tracker are private to the library), and as a renderer's event
// is told to its listeners: an event's time for a period, sent with its flag; and as its release
// names its steps (the current event time, the event sent, the listeners released).
package playback;

import android.os.SystemClock;

import androidx.annotation.Nullable;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.Clock;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;

public final class AnalyticsQueueCollector {
    public Player player;
    public final MediaPeriodQueueTracker queueTracker = new MediaPeriodQueueTracker();
    public final ListenerSet<AnalyticsListener> listeners =
            new ListenerSet<>(Util.getCurrentOrMainLooper(), Clock.DEFAULT, (listener, flags) -> { });

    /** The media period queue tracker, under the name a renderer's event reads it by. */
    public MediaPeriodQueueTracker getPeriodTracker() {
        return queueTracker;
    }

    /**
     * The time of an event of a period: the period's timeline and window when the tracker knows
     * them, else the player's current ones (an empty timeline while no player is set).
     */
    public AnalyticsListener.EventTime createEventTime(@Nullable MediaPeriodId periodId) {
        Timeline current = player != null ? player.getCurrentTimeline() : Timeline.EMPTY;
        int currentWindow = player != null ? player.getCurrentMediaItemIndex() : 0;
        long position = player != null ? player.getCurrentPosition() : 0L;
        long buffered = player != null ? player.getTotalBufferedDuration() : 0L;
        Timeline tracked = periodId != null ? queueTracker.timelines.get(periodId) : null;
        if (tracked == null) {
            return new AnalyticsListener.EventTime(SystemClock.elapsedRealtime(), current, currentWindow, null, position,
                    current, currentWindow, queueTracker.currentPeriod, position, buffered);
        }
        int windowIndex = tracked.getPeriodByUid(periodId.periodUid, queueTracker.period).windowIndex;
        return new AnalyticsListener.EventTime(SystemClock.elapsedRealtime(), tracked, windowIndex, periodId, position,
                current, currentWindow, queueTracker.currentPeriod, position, buffered);
    }

    /** The time of an event now, at the tracker's current period (as the collector's release sends it). */
    public AnalyticsListener.EventTime getState() {
        return createEventTime(queueTracker.currentPeriod);
    }

    /** Sends a listener event at that time (BackgroundTask kind 11, the player released). */
    public void dispatch(AnalyticsListener.EventTime eventTime, int flag, app.playback.ListenerEvent event) {
        event.setEventTime(eventTime);
        sendEvent(eventTime, flag, event);
    }

    /** The listener set, released with the collector. */
    public ListenerSet<AnalyticsListener> getLifecycle() {
        return listeners;
    }

    /** Tells each listener of the event, flagged with its kind (AnalyticsListener's EVENT_ constants). */
    public void sendEvent(AnalyticsListener.EventTime eventTime, int flag, ListenerSet.Event<AnalyticsListener> event) {
        listeners.sendEvent(flag, event);
    }
}
