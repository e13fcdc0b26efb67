// Stands in for the player library's immutable playback state (timeline, playing period, state,
// play-when-ready, suppression and position).
package playback;

import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.MediaSource;

public final class PlaybackInfo {
    public final Timeline timeline;
    public final MediaSource.MediaPeriodId periodId;
    /** 1 idle, 2 buffering, 3 ready, 4 ended. */
    public final int state;
    public final boolean playWhenReady;
    public final int suppressionReason;
    public final long positionUs;

    public PlaybackInfo(Timeline timeline, MediaSource.MediaPeriodId periodId, int state, boolean playWhenReady,
                        int suppressionReason, long positionUs) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.state = state;
        this.playWhenReady = playWhenReady;
        this.suppressionReason = suppressionReason;
        this.positionUs = positionUs;
    }

    public PlaybackInfo withState(int newState) {
        return new PlaybackInfo(timeline, periodId, newState, playWhenReady, suppressionReason, positionUs);
    }
}
