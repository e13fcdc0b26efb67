/*
 * The static initializer creates handles in this order: store, engine, clock, then codec. It reads
 * Settings.value between the clock and the codec. Only the engine and clock handles are kept, as
 * primaryHandle and secondaryHandle.
 */
package app.registry2;

import base.Handle;

import runtime.Settings;

import util.HandleFactory;

public abstract class Registrations {
    public static final Handle primaryHandle;
    public static final Handle secondaryHandle;

    static {
        // Type 3 falls to the default case and gives the store. The result of this handle is
        // discarded.
        HandleFactory.create(new LazyFactory(3));
        primaryHandle = HandleFactory.create(new LazyFactory(0));
        secondaryHandle = HandleFactory.create(new LazyFactory(1));
        // reading the field forces the class to initialize
        int i = Settings.value;
        HandleFactory.create(new LazyFactory(2));
    }
}
