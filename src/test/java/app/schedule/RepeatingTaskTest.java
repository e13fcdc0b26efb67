/*
 * Checks how RepeatingTask runs an ActionDispatcher's action and schedules the next run on the
 * dispatcher's executor. In mode 0, a failing action is caught and the next run is still
 * scheduled, while an interrupted thread schedules nothing. In mode 1, a success schedules the
 * next run and a failure propagates with nothing scheduled. job() builds a dispatcher whose action
 * counts runs, can throw, and asks for a 100-second delay.
 */
package app.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RepeatingTaskTest {
    /**
     * One scheduler thread per test object; the next runs are 100 seconds out, so none fires
     * before shutdown.
     */
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private int runs;

    private ActionDispatcher job(boolean fails) {
        return new ActionDispatcher(executor) {
            @Override
            public void perform() {
                runs++;
                if (fails) {
                    throw new IllegalStateException("boom");
                }
            }

            @Override
            public long delaySeconds() {
                return 100;
            }
        };
    }

    @After
    public void stop() {
        // shutdownNow cancels the pending next runs and stops the thread after each test.
        executor.shutdownNow();
    }

    @Test
    public void aFailedRunIsReportedAndTheNextOneStillScheduled() {
        ActionDispatcher job = job(true);
        new RepeatingTask(0, job).run();
        assertEquals(1, runs);
        // The next run is about 100 seconds out; the delta of 1 absorbs the time passed since
        // scheduling.
        assertEquals(100, job.future.getDelay(TimeUnit.SECONDS), 1);
    }

    @Test
    public void anInterruptedThreadSchedulesNoNextRun() {
        ActionDispatcher job = job(false);
        // Sets the interrupt flag on the test thread before the run.
        Thread.currentThread().interrupt();
        try {
            new RepeatingTask(0, job).run();
        } finally {
            // Clears the flag in every case so it does not carry into later tests on this thread.
            Thread.interrupted();
        }
        assertNull(job.future);
    }

    @Test
    public void otherModesStopAtTheFirstFailure() {
        ActionDispatcher ok = job(false);
        new RepeatingTask(1, ok).run();
        assertNotNull(ok.future);

        ActionDispatcher failing = job(true);
        try {
            new RepeatingTask(1, failing).run();
            fail();
        } catch (IllegalStateException expected) {
            // The exception reaches the caller, and no next run was scheduled.
            assertNull(failing.future);
        }
    }
}
