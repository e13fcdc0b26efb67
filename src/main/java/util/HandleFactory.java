/*
 * Wraps the given Callable in a new Handle on each call.
 */
package util;

import base.Handle;
import java.util.concurrent.Callable;

public final class HandleFactory {
    public static Handle create(Callable factory) {
        return new Handle(factory);
    }
}
