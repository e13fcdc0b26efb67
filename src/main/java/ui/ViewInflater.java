package ui;

/** The error a dispatcher throws for a value it has no encoding for. */
public final class ViewInflater {
    public static ClassCastException failure(Object value) {
        return new ClassCastException("No dispatch for " + (value == null ? "null" : value.getClass().getName()));
    }
}
