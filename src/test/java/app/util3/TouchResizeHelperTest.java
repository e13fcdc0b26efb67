/*
 * Robolectric tests for TouchResizeHelper.handleTouch, which changes a view's height as the user
 * drags and calls back on a tap or a large enough shrink. The helper keeps static state in
 * initialHeight and isDragging, so setUp resets both before each test.
 */
package app.util3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import app.callbacks.ViewCallbacks;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TouchResizeHelperTest {
    /**
     * Each callback appends its name, so the string shows which callbacks fired and in what order.
     */
    private final StringBuilder calls = new StringBuilder();
    private final ViewCallbacks callbacks = new ViewCallbacks() {
        @Override
        public void onClick2() {
            calls.append("click;");
        }

        @Override
        public void onShow() {
            calls.append("show;");
        }
    };
    private final View view = new View(RuntimeEnvironment.getApplication());
    private final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(100, 600);

    @Before
    public void setUp() {
        view.setLayoutParams(params);
        // Static fields survive between tests, and resetting them keeps one test's drag from
        // leaking into the next.
        TouchResizeHelper.initialHeight = 600;
        TouchResizeHelper.isDragging = false;
    }

    private void touch(int action, float y, boolean fullSize) {
        TouchResizeHelper.handleTouch(MotionEvent.obtain(0, 0, action, 10, y, 0), fullSize, false,
                callbacks, view, params);
    }

    @Test
    public void smallDragAnimatesBackToTheInitialHeight() {
        touch(MotionEvent.ACTION_DOWN, 100, false);
        touch(MotionEvent.ACTION_MOVE, 150, false);
        // Moving down 50 pixels, from 100 to 150, shrinks the height from 600 to 550.
        assertEquals(550, params.height);
        touch(MotionEvent.ACTION_UP, 150, false);
        // A release after a small drag starts an animation back; idling the looper for 500 ms lets
        // it finish at 600.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(600, view.getLayoutParams().height);
        assertEquals("", calls.toString());
    }

    @Test
    public void shrinkingBelowSeventyPercentShows() {
        touch(MotionEvent.ACTION_DOWN, 100, false);
        // A 200-pixel drag leaves 400 of 600, about 67 percent, which is under 70. So onShow fires
        // during the move and initialHeight becomes -1.
        touch(MotionEvent.ACTION_MOVE, 300, false);
        assertEquals("show;", calls.toString());
        assertEquals(-1, TouchResizeHelper.initialHeight);
    }

    @Test
    public void tapOnFullSizeClicks() {
        touch(MotionEvent.ACTION_DOWN, 100, true);
        // A 2-pixel move while at full size counts as a tap and calls onClick2.
        touch(MotionEvent.ACTION_UP, 102, true);
        assertEquals("click;", calls.toString());
    }
}
