package app.tasks2;

/**
 * The signals a ServiceProvider hands to its tasks.
 */
public final class Signals {
}
