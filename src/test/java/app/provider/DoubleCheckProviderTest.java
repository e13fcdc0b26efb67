/*
 * Checks DoubleCheckProvider.wrap: a wrapped provider calls its delegate once and keeps the result
 * even when it is null, and wrapping a wrapped provider returns it unchanged. It also checks that
 * a re-entrant call yielding a different object ends in IllegalStateException.
 */
package app.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class DoubleCheckProviderTest {

    @Test
    public void callsTheDelegateOnceEvenWhenItGivesNull() {
        int[] calls = {0};
        Provider provider = DoubleCheckProvider.wrap(() -> {
            calls[0]++;
            return null;
        });
        assertNull(provider.get());
        assertNull(provider.get());
        assertEquals(1, calls[0]);
        // Wrapping an already wrapped provider gives back the same instance.
        assertSame(provider, DoubleCheckProvider.wrap(provider));
    }

    @Test
    public void aRecursiveCallGivingAnotherResultFails() {
        Provider[] self = new Provider[1];
        boolean[] entered = {false};
        // Trace: the outer get enters the delegate, sets entered and calls get again; the inner
        // call returns a first object, then the outer call returns a second, different one, which
        // makes get throw.
        self[0] = DoubleCheckProvider.wrap(() -> {
            if (!entered[0]) {
                entered[0] = true;
                self[0].get();
            }
            return new Object();
        });
        assertThrows(IllegalStateException.class, self[0]::get);
    }
}
