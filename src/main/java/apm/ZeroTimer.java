package apm;

import metrics.TimingPoint;
import timing.TimeProvider;

/**
 * Time source that always reports zero.
 */
public final class ZeroTimer extends TimeProvider implements TimingPoint {
    /**
     * Every clock reads 0, so any duration measured with this timer comes out as 0.
     */
    @Override
    public final long currentTimeMillis() {
        return 0L;
    }

    @Override
    public final long nanoTime() {
        return 0L;
    }

    @Override
    public final long uptimeMillis() {
        return 0L;
    }

    /** Stands for a launch stage that was never captured: it happened at 0 and took 0. */
    @Override
    public final long getCount() {
        return 0L;
    }

    @Override
    public final long getTimeNanos() {
        return 0L;
    }

    public ZeroTimer(int type) {
        super(type);
    }
}
