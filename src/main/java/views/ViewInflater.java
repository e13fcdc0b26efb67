package views;

/** Errors and messages for registrars and index checks. */
public final class ViewInflater {
    public static ClassCastException createError(Object target) {
        return ui.ViewInflater.failure(target);
    }

    /** label first separator second, e.g. "index: 4, size: 3". */
    public static String buildMessage(String label, int first, int second, String separator) {
        return label + first + separator + second;
    }
}
