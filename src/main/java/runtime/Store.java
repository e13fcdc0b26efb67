package runtime;

/**
 * The registry's shared store; one instance is held by app.registry2.StoreHolder.
 */
public final class Store {
}
