// Stands in for the player library's player implementation, the part of it that ControllerBase's
// player role (the library's base player) calls: the playlist of media-source holders, the masked
// playback state and the hand-over of changes to the internal player.
package playback;

import android.os.Looper;
import android.util.Pair;
import android.util.SparseBooleanArray;

import androidx.media3.common.Timeline;
import androidx.media3.common.util.Clock;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ShuffleOrder;

import app.tasks2.ControllerBase;

import mediautil.MessageHandler;

import java.util.ArrayList;
import java.util.List;

public class PlayerImpl extends ControllerBase {
    /** The uid of the period of an empty timeline. */
    private static final Object PLACEHOLDER_UID = new Object();

    public final Looper applicationLooper;
    public final MediaSource.Factory mediaSourceFactory;
    public final PlayerInternals internals;
    public final Timeline.Period period = new Timeline.Period();
    public final ArrayList<Holder> holders = new ArrayList<>();
    public final Commands availableCommands = new Commands();
    public ShuffleOrder shuffleOrder = new ShuffleOrder.DefaultShuffleOrder(0);
    public PlaybackInfo playbackInfo =
            new PlaybackInfo(Timeline.EMPTY, new MediaSource.MediaPeriodId(PLACEHOLDER_UID), 1, false, 0, 0L);
    public int repeatMode;
    public boolean shuffleEnabled;
    public long maxSeekToPreviousMs = 3000L;
    public int pendingOperationAcks;
    private int maskingWindowIndex = -1;
    private long maskingPositionMs;
    /** Whether silence is skipped (FlagTask 2 sends its changes as event 23). */
    public boolean flagEnabled;
    public final ListenerSet<androidx.media3.common.Player.Listener> listeners;
    public androidx.media3.common.VideoSize videoSize = androidx.media3.common.VideoSize.UNKNOWN;
    /** The surface that video is rendered to. */
    public android.view.Surface videoSurface;
    /** The player's analytics collector, which tells its listeners of the renderers' events. */
    public final AnalyticsQueueCollector analytics = new AnalyticsQueueCollector();

    public PlayerImpl(MediaSource.Factory mediaSourceFactory, Looper applicationLooper, PlayerInternals internals) {
        super(1);
        this.mediaSourceFactory = mediaSourceFactory;
        this.applicationLooper = applicationLooper;
        this.internals = internals;
        this.listeners = new ListenerSet<>(applicationLooper, Clock.DEFAULT, (listener, flags) -> { });
    }

    /** A media source in the playlist with the latest timeline it gave. */
    public static final class Holder {
        public final Object uid = new Object();
        public final MediaSource mediaSource;
        public Timeline timeline = Timeline.EMPTY;

        public Holder(MediaSource mediaSource) {
            this.mediaSource = mediaSource;
        }
    }

    /** The commands the player can run now, by command number. */
    public static final class Commands {
        public final FlagSet flags = new FlagSet();
    }

    public static final class FlagSet {
        public final SparseBooleanArray bits = new SparseBooleanArray();
    }

    /** The player is used only from the thread of its application looper. */
    public void verifyThread() {
        if (Looper.myLooper() != applicationLooper) {
            throw new IllegalStateException("Player is accessed on the wrong thread");
        }
    }

    public int playbackState() {
        verifyThread();
        return playbackInfo.state;
    }

    public boolean playWhenReady() {
        verifyThread();
        return playbackInfo.playWhenReady;
    }

    public Timeline currentTimeline() {
        verifyThread();
        return playbackInfo.timeline;
    }

    public boolean isPlayingAd() {
        verifyThread();
        return playbackInfo.periodId.isAd();
    }

    public int currentWindowIndex() {
        verifyThread();
        int index = windowIndexOf(playbackInfo);
        return index == -1 ? 0 : index;
    }

    public long currentPosition() {
        verifyThread();
        return Util.usToMs(positionUsOf(playbackInfo));
    }

    public int windowIndexOf(PlaybackInfo info) {
        if (info.timeline.isEmpty()) {
            return maskingWindowIndex;
        }
        return info.timeline.getPeriodByUid(info.periodId.periodUid, period).windowIndex;
    }

    public long positionUsOf(PlaybackInfo info) {
        return info.timeline.isEmpty() ? Util.msToUs(maskingPositionMs) : info.positionUs;
    }

    public long contentPositionOf(PlaybackInfo info) {
        return Util.usToMs(positionUsOf(info));
    }

    /** Replaces the playlist with sources and hands the new playlist to the internal player. */
    public void setMediaSources(List<?> sources) {
        verifyThread();
        holders.clear();
        for (Object source : sources) {
            holders.add(new Holder((MediaSource) source));
        }
        shuffleOrder = new ShuffleOrder.DefaultShuffleOrder(holders.size());
        pendingOperationAcks++;
        Timeline timeline = new PlaylistTimeline(holders, shuffleOrder);
        PlaybackInfo newInfo = maskTimeline(playbackInfo, timeline, maskPeriodPosition(timeline, -1, -9223372036854775807L));
        MessageHandler.Pending pending = MessageHandler.obtainPending();
        pending.message = internals.messageHandler.handler.obtainMessage(17, new ArrayList<>(holders));
        pending.send();
        updatePlaybackInfo(newInfo, 0, true, 4, positionUsOf(newInfo), -1, false);
    }

    /** Takes the first count holders off the playlist. */
    public void removeHolders(int count) {
        for (int i = count - 1; i >= 0; i--) {
            holders.remove(i);
        }
        shuffleOrder = shuffleOrder.cloneAndRemove(0, count);
    }

    /**
     * The period and period position for windowIndex and a position in it. An index of -1 takes
     * the first window, and the unset-time marker the window's default position. An empty
     * timeline only remembers both, under the placeholder period.
     */
    public Pair<Object, Long> maskPeriodPosition(Timeline timeline, int windowIndex, long windowPositionMs) {
        if (timeline.isEmpty()) {
            maskingWindowIndex = windowIndex;
            maskingPositionMs = windowPositionMs == -9223372036854775807L ? 0L : windowPositionMs;
            return Pair.create(PLACEHOLDER_UID, Util.msToUs(maskingPositionMs));
        }
        Timeline.Window window = (Timeline.Window) target;
        if (windowIndex == -1 || windowIndex >= timeline.getWindowCount()) {
            windowIndex = timeline.getFirstWindowIndex(shuffleEnabled);
            windowPositionMs = timeline.getWindow(windowIndex, window).getDefaultPositionMs();
        }
        return timeline.getPeriodPositionUs(window, period, windowIndex, Util.msToUs(windowPositionMs));
    }

    /** info moved onto timeline at periodPosition (period uid, position in microseconds). */
    public PlaybackInfo maskTimeline(PlaybackInfo info, Timeline timeline, Pair<Object, Long> periodPosition) {
        return new PlaybackInfo(timeline, new MediaSource.MediaPeriodId(periodPosition.first), info.state,
                info.playWhenReady, info.suppressionReason, periodPosition.second);
    }

    public void updatePlaybackInfo(PlaybackInfo newInfo, int timelineChangeReason, boolean positionDiscontinuity,
                                   int discontinuityReason, long discontinuityPositionUs, int oldMaskingWindowIndex,
                                   boolean repeatCurrentWindow) {
        playbackInfo = newInfo;
    }

    /** Moves the playhead, masking the new position until the internal player has sought. */
    @Override
    public void seekInternal(int windowIndex, long positionMs, boolean resetPosition) {
        verifyThread();
        Timeline timeline = playbackInfo.timeline;
        if (windowIndex < 0 || (!timeline.isEmpty() && windowIndex >= timeline.getWindowCount())) {
            return;
        }
        pendingOperationAcks++;
        PlaybackInfo newInfo = maskTimeline(playbackInfo, timeline, maskPeriodPosition(timeline, windowIndex, positionMs));
        if (newInfo.state != 1) {
            newInfo = newInfo.withState(timeline.isEmpty() ? 4 : 2);
        }
        MessageHandler.Pending pending = MessageHandler.obtainPending();
        pending.message = internals.messageHandler.handler.obtainMessage(3, windowIndex, 0, positionMs);
        pending.send();
        updatePlaybackInfo(newInfo, 0, true, 1, positionUsOf(newInfo), windowIndexOf(playbackInfo), resetPosition);
    }

    public void setVideoSurface(android.view.Surface surface) {
        verifyThread();
        videoSurface = surface;
    }
}
