/*
 * Callable that returns one of four shared singletons chosen by type: 0 gives the engine, 1 the
 * clock, 2 the codec, and any other value the store.
 */
package app.registry2;

import java.util.concurrent.Callable;

public final class LazyFactory implements Callable {

    public final int type;

    public LazyFactory(int type) {
        this.type = type;
    }

    @Override
    public final Object call() {
        switch (type) {
            case 0:
                return EngineHolder.instance;
            case 1:
                return ClockHolder.instance;
            case 2:
                return CodecHolder.instance;
            default:
                return StoreHolder.instance;
        }
    }
}
