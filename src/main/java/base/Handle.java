package base;

import java.util.concurrent.Callable;

/**
 * A handle on a value that its factory makes.
 */
public final class Handle {
    public final Callable factory;

    public Handle(Callable factory) {
        this.factory = factory;
    }
}
