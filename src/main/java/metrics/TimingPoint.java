package metrics;

/** A moment captured during an app launch: its timestamp in microseconds and its nanoTime reading. */
public interface TimingPoint {
    long getCount();

    long getTimeNanos();
}
