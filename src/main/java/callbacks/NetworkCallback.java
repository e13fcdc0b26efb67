package callbacks;

/**
 * Receives an error, usually a Throwable.
 */
public interface NetworkCallback {
    void onError(Object obj);
}
