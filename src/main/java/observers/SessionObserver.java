package observers;

/**
 * Told when the work it observes has completed.
 */
public interface SessionObserver {
    void onComplete();
}
