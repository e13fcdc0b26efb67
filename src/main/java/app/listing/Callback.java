package app.listing;

/**
 * Told when a list load that it started has finished.
 */
public interface Callback {
    void onRefreshFinished();
}
