// Stands in for the player library's playlist timeline: the timelines of the playlist's media
// sources one after another. A period's uid pairs its holder's uid with the period's own uid.
package playback;

import android.util.Pair;

import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.ShuffleOrder;

import java.util.ArrayList;
import java.util.Collection;

public final class PlaylistTimeline extends Timeline {
    private final ArrayList<PlayerImpl.Holder> holders;
    /**
     * The shuffle order is only stored here: no method overrides window order, so Timeline's
     * defaults give playlist order even with shuffle on, unlike the library's timeline, which
     * follows it.
     */
    public final ShuffleOrder shuffleOrder;

    public PlaylistTimeline(Collection<PlayerImpl.Holder> holders, ShuffleOrder shuffleOrder) {
        this.holders = new ArrayList<>(holders);
        this.shuffleOrder = shuffleOrder;
    }

    @Override
    public int getWindowCount() {
        int count = 0;
        for (PlayerImpl.Holder holder : holders) {
            // Each call reads the holder's current timeline, whereas the library's timeline keeps
            // the timelines it was built with.
            count += holder.timeline.getWindowCount();
        }
        return count;
    }

    @Override
    public int getPeriodCount() {
        int count = 0;
        for (PlayerImpl.Holder holder : holders) {
            count += holder.timeline.getPeriodCount();
        }
        return count;
    }

    @Override
    public Window getWindow(int windowIndex, Window window, long defaultPositionProjectionUs) {
        int windowOffset = 0;
        int periodOffset = 0;
        for (PlayerImpl.Holder holder : holders) {
            int windows = holder.timeline.getWindowCount();
            if (windowIndex < windowOffset + windows) {
                holder.timeline.getWindow(windowIndex - windowOffset, window, defaultPositionProjectionUs);
                // The window keeps its source's own uid, whereas the library's timeline pairs it
                // with the holder's uid.
                window.firstPeriodIndex += periodOffset;
                window.lastPeriodIndex += periodOffset;
                return window;
            }
            windowOffset += windows;
            periodOffset += holder.timeline.getPeriodCount();
        }
        throw new IndexOutOfBoundsException("window " + windowIndex);
    }

    @Override
    public Period getPeriod(int periodIndex, Period period, boolean setIds) {
        int windowOffset = 0;
        int periodOffset = 0;
        for (PlayerImpl.Holder holder : holders) {
            int periods = holder.timeline.getPeriodCount();
            if (periodIndex < periodOffset + periods) {
                holder.timeline.getPeriod(periodIndex - periodOffset, period, setIds);
                period.windowIndex += windowOffset;
                if (setIds) {
                    period.uid = Pair.create(holder.uid, period.uid);
                }
                return period;
            }
            windowOffset += holder.timeline.getWindowCount();
            periodOffset += periods;
        }
        throw new IndexOutOfBoundsException("period " + periodIndex);
    }

    @Override
    public int getIndexOfPeriod(Object uid) {
        if (!(uid instanceof Pair)) {
            return -1;
        }
        Pair<?, ?> pair = (Pair<?, ?>) uid;
        int periodOffset = 0;
        for (PlayerImpl.Holder holder : holders) {
            if (holder.uid.equals(pair.first)) {
                int index = holder.timeline.getIndexOfPeriod(pair.second);
                return index == -1 ? -1 : periodOffset + index;
            }
            periodOffset += holder.timeline.getPeriodCount();
        }
        return -1;
    }

    @Override
    public Object getUidOfPeriod(int periodIndex) {
        int periodOffset = 0;
        for (PlayerImpl.Holder holder : holders) {
            int periods = holder.timeline.getPeriodCount();
            if (periodIndex < periodOffset + periods) {
                return Pair.create(holder.uid, holder.timeline.getUidOfPeriod(periodIndex - periodOffset));
            }
            periodOffset += periods;
        }
        throw new IndexOutOfBoundsException("period " + periodIndex);
    }
}
