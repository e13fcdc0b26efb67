package app.tasks2;

/** An owner whose tracker records the values handed to it. */
public interface PostModalListener {
    Tracker getTracker();

    interface Tracker {
        void record(long value);
    }
}
