package remote;

/** Told whether the app was found on the store: the response, or the error. */
public interface RemoteCallback {
    void onLiveAppCheckSucceeded(Object response);

    void onLiveAppCheckFailed(Object error);
}
