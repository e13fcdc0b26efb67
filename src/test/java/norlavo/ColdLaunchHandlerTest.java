/*
 * Checks that the first onComplete on a cold launch clears the config's cold-launch flag and runs
 * the completion callback only after a delay on the main looper. A second onComplete runs the
 * callback at once.
 */
package norlavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Looper;

import app.config.NorlaVoConfigurations;
import app.executor.ExecutorHelper;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ColdLaunchHandlerTest {

    @Test
    public void firstCompletionOfAColdLaunchIsDelayed() {
        NorlaVoConfigurations config = new NorlaVoConfigurations(50f, 15f, 2f, 10, 500);
        AtomicInteger completed = new AtomicInteger();
        // completed::incrementAndGet counts how many times the completion callback has run.
        ColdLaunchHandler handler = new ColdLaunchHandler(completed::incrementAndGet, config, ExecutorHelper.getInstance());

        handler.onComplete();
        assertFalse(config.isColdLaunch());
        assertEquals(0, completed.get());
        // idleFor moves the main looper's clock forward by 2000 ms and runs what falls due. The
        // test shows only that the delay is at most two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(1, completed.get());

        handler.onComplete();
        // The second completion is counted without any idling, so it is not delayed.
        assertEquals(2, completed.get());
    }
}
