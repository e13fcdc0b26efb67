package playstore;

/** The store check's settings. */
public final class PlayStoreCheck {
    /** The check's state slot, read before each result is recorded. */
    public static volatile int state;

    private PlayStoreCheck() {
    }
}
