package app.session2;

/**
 * A set of keys that a session's data must leave out.
 */
public interface KeyFilter {
}
