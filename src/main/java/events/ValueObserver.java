package events;

/**
 * Receives each value that a subscribed event stream emits.
 */
public interface ValueObserver {
    void onValue(Object value);
}
