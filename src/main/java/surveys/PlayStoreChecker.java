package surveys;

/** Checks whether this app is published on the store; surveys that rate the app need it live. */
public final class PlayStoreChecker {
    private PlayStoreChecker() {
    }
}
