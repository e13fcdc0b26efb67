/*
 * Drives the floating button manager under Robolectric. After an activity is set up, stopAsync is
 * called and the main looper is idled, the button is attached to the activity's window. The tests
 * then check tapping, dragging and the skipping of the SDK's own screens. The presenter is
 * replaced by a lambda that queues each request, storing a null uri as "none", so tests can wait
 * for and inspect what would open the SDK. setUp registers the application with ActivityProvider
 * before each test.
 */
package app.screenrecording.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.core3.ActivityProvider;

import com.instabug.bug.R;
import com.instabug.library._InstabugActivity;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FloatingButtonManagerTest {
    /**
     * An activity type marked with _InstabugActivity, used to check that no button container is
     * added to such a screen.
     */
    public static class SdkScreen extends Activity implements _InstabugActivity {
    }

    /**
     * Filled by the presenter and drained with timed polls, so tests can wait for requests that
     * arrive later.
     */
    private final LinkedBlockingQueue<Object> requests = new LinkedBlockingQueue<>();
    private final FloatingButtonManager manager = new FloatingButtonManager();

    @Before
    public void setUp() {
        ActivityProvider.register((Application) RuntimeEnvironment.getApplication());
        manager.presenter = uri -> requests.add(uri == null ? "none" : uri);
    }

    @Test
    public void showsTheButtonAndATapRemovesItAndOpensTheSdkWithTheScreensScreenshot() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // stopAsync followed by idling the main looper gets the button shown, and the manager
        // reports itself released at this point.
        manager.stopAsync();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.isReleased());
        View container = activity.getWindow().findViewById(R.id.instabug_fab_container);
        assertNotNull(container);

        FloatingButton button = (FloatingButton) manager.buttonRef.get();
        // The button starts docked to the right edge: its x plus its layout width equals the
        // screen width.
        assertEquals(manager.screenWidth, manager.lastX + button.getLayoutParams().width);
        button.performClick();
        assertNull(container.getParent());
        assertFalse(manager.isReleased());
        // The request carries the screenshot of the activity, saved as a file.
        Object request = null;
        // Up to 100 rounds of idling the main looper and waiting 50 ms, about five seconds in all,
        // because the screenshot request arrives only after later main-looper work.
        for (int i = 0; i < 100 && request == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            request = requests.poll(50, TimeUnit.MILLISECONDS);
        }
        assertTrue(String.valueOf(request), request instanceof Uri);
        Bitmap screenshot = BitmapFactory.decodeFile(((Uri) request).getPath());
        // The screenshot's width equals the decor view's width, so the capture covers the
        // activity's window.
        assertEquals(activity.getWindow().getDecorView().getWidth(), screenshot.getWidth());
    }

    @Test
    public void aDraggedButtonMovesToTheNearerSideWithoutOpeningTheSdk() throws Exception {
        Robolectric.setupActivity(Activity.class);
        manager.stopAsync();
        shadowOf(Looper.getMainLooper()).idle();
        FloatingButton button = (FloatingButton) manager.buttonRef.get();
        int y = manager.lastY;
        long now = SystemClock.uptimeMillis();
        // Down at (500, 500) and move to (100, 540): the y shift of 40 is applied to lastY during
        // the move.
        button.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 500, 0));
        button.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 540, 0));
        assertEquals(y + 40, manager.lastY);
        button.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 540, 0));
        // Released at x 100, the button is nearer the left side, so it snaps to x 0 and its left
        // margin becomes 0.
        assertEquals(0, manager.lastX);
        assertEquals(0, ((FrameLayout.LayoutParams) button.getLayoutParams()).leftMargin);
        // A drag ends without a click, so no request arrives within 200 ms.
        assertNull(requests.poll(200, TimeUnit.MILLISECONDS));
    }

    @Test
    public void leavesTheSdkOwnScreensAlone() {
        Activity activity = Robolectric.setupActivity(SdkScreen.class);
        manager.stopAsync();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getWindow().findViewById(R.id.instabug_fab_container));
    }
}
