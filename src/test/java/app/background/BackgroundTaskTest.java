/*
 * Checks that running BackgroundTask with kind 18 sets the shared CoreServiceLocator foreground
 * flag.
 */
package app.background;

import static org.junit.Assert.assertTrue;

import app.core.CoreServiceLocator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskTest {
    @Test
    public void foregroundJobMarksTheSdkInForeground() {
        // The flag is cleared first, so the assertion shows the task set it.
        CoreServiceLocator.getInstance().inForeground = false;
        new BackgroundTask(18).run();
        assertTrue(CoreServiceLocator.getInstance().inForeground);
    }
}
