package runtime;

/**
 * The registry's shared engine; one instance is held by app.registry2.EngineHolder.
 */
public final class Engine {
}
