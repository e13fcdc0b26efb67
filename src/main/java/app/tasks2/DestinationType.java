/*
 * Lists three destination types, each with a fixed integer code that getCode returns.
 */
package app.tasks2;

public enum DestinationType {
    GOOGLE_ANALYTICS(0),
    GOOGLE_SIGNAL(1),
    SGTM(2);

    private final int code;

    DestinationType(int i6) {
        this.code = i6;
    }

    public final int getCode() {
        return this.code;
    }
}
