package ui;

/** The error a dispatcher throws for a value it has no encoding for, and inflating a row by a view's context. */
public final class ViewInflater {
    /** Inflates layout with the inflater of view's context into root, attached when attachToRoot. */
    public static android.view.View inflate(android.view.View view, int layout, android.view.ViewGroup root, boolean attachToRoot) {
        return android.view.LayoutInflater.from(view.getContext()).inflate(layout, root, attachToRoot);
    }

    /** Logs the message, followed by the error's message, as an SDK error under the tag. */
    public static void logException(Throwable error, StringBuilder message, String tag) {
        com.bumptech.glide.e_2.s(tag, message.append(error.getMessage()).toString(), error);
    }

    public static ClassCastException failure(Object value) {
        return new ClassCastException("No dispatch for " + (value == null ? "null" : value.getClass().getName()));
    }
}
