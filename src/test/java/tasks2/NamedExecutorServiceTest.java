/*
 * Checks that a named executor service built on the shared ordered executor runs the tasks given
 * under its tag one at a time, in the order they were submitted, including a callable queued after
 * them.
 */
package tasks2;

import static org.junit.Assert.assertEquals;

import app.executor.ExecutorHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NamedExecutorServiceTest {

    @Test
    public void tasksUnderOneTagRunInOrderOnTheSharedPool() throws Exception {
        NamedExecutorService service = new NamedExecutorService("ordered", ExecutorHelper.getInstance().orderedExecutor);
        // The list is synchronized because tasks add to it on pool threads while the test thread
        // reads it.
        List<Integer> seen = Collections.synchronizedList(new ArrayList<>());
        List<Integer> expected = new ArrayList<>();
        for (int i = 0; i < 200; i++) {
            int n = i;
            expected.add(n);
            // Each task captures its own copy n, since a lambda may only capture effectively final
            // variables and i changes.
            service.execute(() -> seen.add(n));
        }
        // A callable submitted under the same tag runs after everything queued before it.
        int size = service.submit(seen::size).get(5, TimeUnit.SECONDS);
        assertEquals(200, size);
        assertEquals(expected, seen);
    }
}
