package app.screenrecording.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

import detector.GestureDetectorWrapper;
import sdk.InvocationRequestListener;

/**
 * The three-finger swipe invoker: a move of three or more fingers arms it, and its gesture
 * listener asks {@link #invocationCallback} to open the SDK when an armed swipe goes left.
 */
public final class GestureHandler {

    public InvocationRequestListener invocationCallback;
    public GestureDetectorWrapper gestureHolder;
    public boolean armed;

    public GestureHandler(InvocationRequestListener invocationCallback) {
        this.invocationCallback = invocationCallback;
    }

    public synchronized void dispatchTouch(MotionEvent event) {
        final GestureDetectorWrapper gestureHolder = this.gestureHolder;
        if (gestureHolder == null) {
            return;
        }
        // Moves with fewer than three pointers never reach the detector.
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {
            if (event.getPointerCount() < 3) {
                return;
            }
            armed = true;
        }
        ((GestureDetector) gestureHolder.detector).onTouchEvent(event);
    }
}
