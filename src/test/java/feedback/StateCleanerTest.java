/*
 * Checks that StateCleaner runs the callback given as its second argument only once every flag it
 * holds is true, then sets all flags back to false. A callback that throws does not escape
 * cleanse.
 */
package feedback;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StateCleanerTest {
    @Test
    @SuppressWarnings("unchecked")
    public void clearsOnlyOnceEveryFlagIsSetThenStartsOver() {
        AtomicInteger clears = new AtomicInteger();
        // clears counts each call of the second argument.
        StateCleaner cleaner = new StateCleaner(null, clears::incrementAndGet);
        // With no flags there is nothing to wait for.
        cleaner.cleanse();
        assertEquals(1, clears.get());

        cleaner.flags.put(1, true);
        cleaner.flags.put(2, false);
        // Flag 2 is still false, so cleanse waits and the count stays at 1.
        cleaner.cleanse();
        assertEquals(1, clears.get());

        cleaner.flags.put(2, true);
        cleaner.cleanse();
        assertEquals(2, clears.get());
        assertEquals(false, cleaner.flags.get(1));
        assertEquals(false, cleaner.flags.get(2));

        // A failing store is logged, not thrown.
        new StateCleaner(null, () -> {
            throw new IllegalStateException("boom");
        }).cleanse();
    }
}
