/*
 * Checks that CloseOnCompleteListener closes its target when a task completes, with success and
 * failure alike, by counting calls through a Closeable that increments a counter.
 */
package app.base;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.tasks.Tasks;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class CloseOnCompleteListenerTest {
    @Test
    public void closesTheTargetWhateverTheOutcome() {
        AtomicInteger closed = new AtomicInteger();
        Closeable target = closed::incrementAndGet;
        new CloseOnCompleteListener(target, 0).onComplete(Tasks.forResult(null));
        new CloseOnCompleteListener(target, 1).onComplete(Tasks.forException(new Exception("failed")));
        // Two completions, one per outcome, must give two closes in all.
        assertEquals(2, closed.get());
    }
}
