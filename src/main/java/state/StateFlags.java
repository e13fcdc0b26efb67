/*
 * Serializable holder of three public boolean flags; toString lists them comma-separated in
 * declaration order.
 */
package state;

import java.io.Serializable;

public final class StateFlags implements Serializable {
    public boolean enabled;
    public boolean verified;
    public boolean surveysAvailable;

    @Override
    public final String toString() {
        return enabled + ", " + verified + ", " + surveysAvailable;
    }
}
