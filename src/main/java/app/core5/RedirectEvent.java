package app.core5;

/** Sent with "Instabug.willRedirectToStore" as the app-rating survey sends the user to the store. */
public final class RedirectEvent {
    /** When the user chose to rate, in milliseconds since the epoch. */
    public final long timeMillis;

    public RedirectEvent(long timeMillis) {
        this.timeMillis = timeMillis;
    }
}
