package util;

public final class Checks {
    private Checks() {
    }

    /** Hands value back, or throws when it is negative. */
    public static int checkNonnegative(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }
}
