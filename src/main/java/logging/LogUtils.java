package logging;

/** Logs a failure under the feature's tag. */
public final class LogUtils {
    private LogUtils() {}

    /** Logs message with the error's own message appended, and the error itself. */
    public static void logError(Throwable error, StringBuilder message, String tag) {
        com.bumptech.glide.e_2.s(tag, message.append(error.getMessage()).toString(), error);
    }
}
