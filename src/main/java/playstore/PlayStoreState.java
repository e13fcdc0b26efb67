package playstore;

/** Whether the store check has finished, and whether it found the app there. */
public final class PlayStoreState {
    private static final PlayStoreState INSTANCE = new PlayStoreState();

    public volatile boolean checkCompleted;
    public volatile boolean isLiveApp;

    public static PlayStoreState getInstance() {
        return INSTANCE;
    }
}
