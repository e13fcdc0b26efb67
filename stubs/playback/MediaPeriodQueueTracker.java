// Stands in for the analytics collector's media period queue tracker (private to the player library):
// the queued media periods, the playing, reading and current ones, and the timeline of each tracked
// period's window, updated from the player's current timeline.
package playback;

import androidx.annotation.Nullable;
import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;

import com.google.common.base.Objects;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

public final class MediaPeriodQueueTracker {
    public final Timeline.Period period = new Timeline.Period();
    public ImmutableList<?> queue = ImmutableList.of();
    public ImmutableMap<MediaPeriodId, Timeline> timelines = ImmutableMap.of();
    @Nullable public MediaPeriodId currentPeriod;
    @Nullable public MediaPeriodId playingPeriod;
    @Nullable public MediaPeriodId readingPeriod;

    /** Keeps, for each tracked period, the timeline that has it (the new one, else the one kept before). */
    public void updateTimelines(Timeline preferredTimeline) {
        ImmutableMap.Builder<MediaPeriodId, Timeline> builder = ImmutableMap.builder();
        if (queue.isEmpty()) {
            add(builder, playingPeriod, preferredTimeline);
            if (!Objects.equal(readingPeriod, playingPeriod)) {
                add(builder, readingPeriod, preferredTimeline);
            }
            if (!Objects.equal(currentPeriod, playingPeriod) && !Objects.equal(currentPeriod, readingPeriod)) {
                add(builder, currentPeriod, preferredTimeline);
            }
        } else {
            for (int i = 0; i < queue.size(); i++) {
                add(builder, (MediaPeriodId) queue.get(i), preferredTimeline);
            }
            if (!queue.contains(currentPeriod)) {
                add(builder, currentPeriod, preferredTimeline);
            }
        }
        timelines = builder.buildKeepingLast();
    }

    private void add(ImmutableMap.Builder<MediaPeriodId, Timeline> builder, @Nullable MediaPeriodId id,
                     Timeline preferredTimeline) {
        if (id == null) {
            return;
        }
        if (preferredTimeline.getIndexOfPeriod(id.periodUid) != -1) {
            builder.put(id, preferredTimeline);
        } else {
            Timeline existing = timelines.get(id);
            if (existing != null) {
                builder.put(id, existing);
            }
        }
    }
}
