/*
 * Checks the thread filter and helper functions used for crash thread data. It covers which
 * threads a ThreadMatcher accepts for two of its types, how the thread and terminated checks
 * answer for the main thread and a worker before and after it finishes, and how thread JSON is
 * wrapped under a "thread" key.
 */
package app.crash.threads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThreadMatcherTest {

    @Test
    public void mainAndCrashingThreadsAreSetApart() throws Exception {
        Thread main = Looper.getMainLooper().getThread();
        Thread crashing = new Thread(() -> { });
        Thread other = new Thread(() -> { });

        // With NON_BACKGROUND_EXCLUDE_CRASHING_THREAD, the main thread and the given crashing
        // thread both match. An unrelated, unstarted thread does not.
        ThreadMatcher rest = new ThreadMatcher(crashing, ThreadMatcher.Type.NON_BACKGROUND_EXCLUDE_CRASHING_THREAD);
        assertTrue(rest.invoke(main));
        assertTrue(rest.invoke(crashing));
        assertFalse(rest.invoke(other));
        // With no crashing thread given, JUST_CRASHING_THREAD rejects the main thread.
        ThreadMatcher only = new ThreadMatcher(null, ThreadMatcher.Type.JUST_CRASHING_THREAD);
        assertFalse(only.invoke(main));

        assertEquals(true, ThreadDataFunction.threadCheck.invoke(main));
        assertEquals(false, ThreadDataFunction.terminatedCheck.invoke(other));
        // The worker is started and joined, waiting up to a minute, so terminatedCheck moves from
        // false to true.
        other.start();
        other.join(60_000);
        assertEquals(true, ThreadDataFunction.terminatedCheck.invoke(other));
        JSONObject data = new JSONObject().put("name", "worker");
        assertEquals("{\"thread\":{\"name\":\"worker\"}}", ThreadDataFunction.wrapThreadData.invoke(data).toString());
    }
}
