package network;

/** Told how an {@link ApiCall} ended: with an error, or with the backend's response. */
public interface ApiCallback {
    void onFailure(ApiCall call, Throwable t);

    void onDisconnected(ApiCall call, ApiResponse2 response);
}
