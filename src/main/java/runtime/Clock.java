package runtime;

/**
 * The registry's shared clock; one instance is held by app.registry2.ClockHolder.
 */
public final class Clock {
}
