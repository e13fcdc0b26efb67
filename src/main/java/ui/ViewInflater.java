package ui;

/** The error a dispatcher throws for a value it has no encoding for. */
public final class ViewInflater {
    /** Logs the message, followed by the error's message, as an SDK error under the tag. */
    public static void logException(Throwable error, StringBuilder message, String tag) {
        com.bumptech.glide.e_2.s(tag, message.append(error.getMessage()).toString(), error);
    }

    public static ClassCastException failure(Object value) {
        return new ClassCastException("No dispatch for " + (value == null ? "null" : value.getClass().getName()));
    }
}
