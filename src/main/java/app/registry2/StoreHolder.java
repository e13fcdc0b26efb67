package app.registry2;

import runtime.Store;

/**
 * Holds one Store, created when this class first initializes. Abstract, so it has no instances.
 */
public abstract class StoreHolder {
    public static final Store instance = new Store();
}
