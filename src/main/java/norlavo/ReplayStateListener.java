package norlavo;

/**
 * Listener interface for session replay state changes.
 */
public interface ReplayStateListener {
    /**
     * ReplayStateBroadcaster calls this on each registered listener for every change.
     */
    void onStateChanged(boolean active);
}
