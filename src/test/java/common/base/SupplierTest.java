/*
 * Checks three helpers. MemoizingSupplier retries a supplier that threw and then caches the first
 * value it gets. Present equals another Present of the same value, yet its hash differs from the
 * bare value's. Stopwatch formats elapsed time and refuses a second start.
 */
package common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SupplierTest {
    @Test
    public void memoizeRetriesAfterAFailureAndThenCaches() {
        // An array cell lets the lambda count calls, since a captured local must be effectively
        // final.
        int[] calls = {0};
        MemoizingSupplier memo = new MemoizingSupplier(() -> {
            if (++calls[0] == 1) {
                throw new IllegalStateException("first");
            }
            return "v" + calls[0];
        });
        try {
            memo.get();
        } catch (IllegalStateException expected) {
        }
        // Call 1 threw, call 2 returned "v2", and call 3 reuses it, so calls stays at 2.
        assertEquals("v2", memo.get());
        assertEquals("v2", memo.get());
        assertEquals(2, calls[0]);
        assertEquals("Suppliers.memoize(<supplier that returned v2>)", memo.toString());
    }

    @Test
    public void presentComparesByReference() {
        assertEquals(new Present("x"), new Present("x"));
        assertNotEquals(new Present("x"), new Present("y"));
        assertEquals("Optional.of(x)", new Present("x").toString());
        assertNotEquals("x".hashCode(), new Present("x").hashCode());
    }

    @Test
    public void stopwatchReportsZeroUntilStartedAndCannotStartTwice() {
        Stopwatch stopwatch = new Stopwatch();
        assertEquals("0.000 ns", stopwatch.toString());
        stopwatch.start();
        // For example "1.234 ms": a digit, four digits or dots, a space, then the unit.
        assertTrue(stopwatch.toString().matches("\\d[\\d.]{4} \\S+"));
        try {
            stopwatch.start();
            throw new AssertionError("started twice");
        } catch (IllegalStateException e) {
            assertEquals("This stopwatch is already running.", e.getMessage());
        }
    }
}
