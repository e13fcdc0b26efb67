package handlers;

/**
 * A callback type that other packages give their own names.
 */
public interface Callback {
}
