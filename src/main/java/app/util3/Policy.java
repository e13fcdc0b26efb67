package app.util3;

/** How a field's integer value is written. */
public enum Policy {
    DEFAULT,
    SIGNED,
    FIXED
}
