/*
 * Checks that GestureHandler arms only when a move event carries three pointers. It feeds
 * synthetic one-, two- and three-finger moves through dispatchTouch. The handler's gesture holder
 * is replaced by a wrapper around a no-op listener, and its invocation callback does nothing.
 */
package app.screenrecording.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.GestureDetector;
import android.view.MotionEvent;

import detector.GestureDetectorWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GestureHandlerTest {

    /**
     * Builds an ACTION_MOVE with the given pointer count. Pointer ids run from 0 and x values are
     * spaced 10 apart from 100 (100, 110, 120 for three pointers), all at y 100.
     */
    private static MotionEvent move(int pointers) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 100 + 10 * i;
            coords[i].y = 100;
        }
        return MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, pointers, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }

    @Test
    public void onlyAThreeFingerMoveArmsTheInvoker() {
        GestureHandler handler = new GestureHandler(uri -> { });
        handler.gestureHolder = new GestureDetectorWrapper(RuntimeEnvironment.getApplication(),
                new GestureDetector.SimpleOnGestureListener());

        handler.dispatchTouch(move(1));
        handler.dispatchTouch(move(2));
        // Neither the one-finger nor the two-finger move sets armed.
        assertFalse(handler.armed);
        handler.dispatchTouch(move(3));
        assertTrue(handler.armed);
    }
}
