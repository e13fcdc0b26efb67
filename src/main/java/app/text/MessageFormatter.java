package app.text;

/** Builds a message around two numbers: prefix, first, middle, second, suffix. */
public final class MessageFormatter {
    private MessageFormatter() {
    }

    public static String concat(int first, int second, String prefix, String middle, String suffix) {
        return prefix + first + middle + second + suffix;
    }
}
