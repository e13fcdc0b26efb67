/*
 * Holds one shared Clock, created when this class is initialized.
 */
package app.registry2;

import runtime.Clock;

public abstract class ClockHolder {
    public static final Clock instance = new Clock();
}
