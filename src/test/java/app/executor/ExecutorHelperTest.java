/*
 * Checks ExecutorHelper's named single-thread executors. Tasks posted under one name run in
 * posting order on one thread, named after the executor with a "-1" suffix. The named lookup and
 * the single-thread lookup return the same executor, and a task that throws leaves the tasks after
 * it running on that same thread.
 */
package app.executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExecutorHelperTest {

    @Test
    public void postedTasksRunInOrderOnOneNamedThread() throws Exception {
        // The list is synchronized because tasks add to it on the worker thread while the test
        // thread reads it.
        List<String> seen = Collections.synchronizedList(new ArrayList<>());
        for (int i = 0; i < 50; i++) {
            // n is an effectively final copy of i that the lambda can capture.
            int n = i;
            ExecutorHelper.post(() -> seen.add(n + "@" + Thread.currentThread().getName()), "test-executor");
        }
        // On a single thread this empty task finishes only after all 50 posted ones, so waiting on
        // its future (at most five seconds) acts as a barrier.
        ExecutorHelper.submit(() -> { }, "test-executor").get(5, TimeUnit.SECONDS);
        assertEquals(50, seen.size());
        for (int i = 0; i < 50; i++) assertEquals(i + "@test-executor-1", seen.get(i));
        assertSame(ExecutorHelper.getNamedExecutor("test-executor"), ExecutorHelper.getSingleThreadExecutor("test-executor"));
    }

    @Test
    public void aFailingTaskDoesNotStopTheOnesAfterIt() throws Exception {
        List<String> seen = Collections.synchronizedList(new ArrayList<>());
        // The thrown exception must stay inside the executor, so the next task still runs on the
        // "failing-1" thread.
        ExecutorHelper.post(() -> { throw new IllegalStateException("boom"); }, "failing");
        ExecutorHelper.post(() -> seen.add(Thread.currentThread().getName()), "failing");
        ExecutorHelper.submit(() -> { }, "failing").get(5, TimeUnit.SECONDS);
        // The same worker thread went on, so the failure never reached it.
        assertEquals(Collections.singletonList("failing-1"), seen);
    }
}
