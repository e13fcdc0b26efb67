/*
 * Checks which shared instance each registration handle and each LazyFactory type number yields.
 */
package app.registry2;

import static org.junit.Assert.assertSame;

import org.junit.Test;

public class RegistrationsTest {
    @Test
    public void handlesMakeTheSharedEngineAndClock() throws Exception {
        assertSame(EngineHolder.instance, Registrations.primaryHandle.factory.call());
        assertSame(ClockHolder.instance, Registrations.secondaryHandle.factory.call());
    }

    @Test
    public void typesPickTheirInstanceAndAnyOtherTypeTheStore() {
        // Type 2 gives the codec and type 3 the store; -1 also gives the store, and type 0 gives
        // the same object on every call.
        assertSame(CodecHolder.instance, new LazyFactory(2).call());
        assertSame(StoreHolder.instance, new LazyFactory(3).call());
        assertSame(StoreHolder.instance, new LazyFactory(-1).call());
        assertSame(new LazyFactory(0).call(), new LazyFactory(0).call());
    }
}
