package app.tasks2;

/** Work that is run for a given time. */
public interface TimedTask {
    void runAt(long time);
}
