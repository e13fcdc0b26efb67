package network;

/** Told how a request to the SDK's server ended: its parsed response, or the error. */
public interface RequestCallback {
    void onSuccess(Object response);

    void onError(Throwable error);
}
