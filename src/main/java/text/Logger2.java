package text;

/** Starts a log message with its first two parts. */
public final class Logger2 {
    public static StringBuilder builderOf(String first, String second) {
        return new StringBuilder(first).append(second);
    }
}
