/*
 * Holds one shared Engine, created when this class is initialized.
 */
package app.registry2;

import runtime.Engine;

public abstract class EngineHolder {
    public static final Engine instance = new Engine();
}
