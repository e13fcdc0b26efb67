package errors;

/**
 * Wraps an error that reached a stream with no onError handler.
 */
public final class UnhandledErrorException extends RuntimeException {
    public UnhandledErrorException(String message, Throwable cause) {
        super(message, cause);
    }
}
