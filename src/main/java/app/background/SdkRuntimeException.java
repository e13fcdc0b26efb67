/*
 * Unchecked exception that carries only a message, passed straight to RuntimeException.
 */
package app.background;

public final class SdkRuntimeException extends RuntimeException {
    public SdkRuntimeException(String str) {
        super(str);
    }
}
