/*
 * Abstract optional value, queried through isPresent and get.
 */
package common.base;

import java.io.Serializable;

public abstract class Optional2 implements Serializable {
    public abstract Object get();

    public abstract boolean isPresent();
}
