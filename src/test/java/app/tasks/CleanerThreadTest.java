/*
 * Checks DelayedAction as the body of a cleaner thread. Once a CleanupReference sharing the
 * storage's queue is enqueued, the thread runs the reference's action and then exits, because no
 * reference is left in the set. The latch lets the test wait for the action instead of sleeping.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.cleanup.CleanupReference;
import app.cleanup.ReferenceStorage;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class CleanerThreadTest {
    @Test
    public void anEnqueuedReferenceIsCleanedOnceAndTheThreadEndsWhenNoneIsLeft() throws Exception {
        ReferenceStorage registry = new ReferenceStorage();
        Object watched = new Object();
        AtomicInteger cleaned = new AtomicInteger();
        CountDownLatch done = new CountDownLatch(1);
        // The reference is built over the same queue and set the thread watches; adding it to
        // references is what gives the thread work to wait for.
        CleanupReference reference = new CleanupReference(watched, registry.referenceQueue, registry.references, () -> {
            cleaned.incrementAndGet();
            done.countDown();
        });
        registry.references.add(reference);

        Thread cleaner = new Thread(new DelayedAction(2, registry.referenceQueue, registry.references, false), "cleaner");
        // A daemon thread cannot keep the JVM alive if the join below times out.
        cleaner.setDaemon(true);
        cleaner.start();
        // As the garbage collector does once the watched object is gone.
        reference.enqueue();

        assertTrue(done.await(5, TimeUnit.SECONDS));
        cleaner.join(5000);
        assertFalse(cleaner.isAlive());
        // A second clean after the thread already handled the reference must not rerun the action,
        // so cleaned stays at 1.
        reference.clean();
        assertEquals(1, cleaned.get());
        assertTrue(registry.references.isEmpty());
    }
}
