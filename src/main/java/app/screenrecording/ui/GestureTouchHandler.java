/*
 * Feeds touch events to a wrapped GestureDetector while holding this object's lock. Single-pointer
 * moves are dropped, and any move with two or more pointers sets multiTouch. Once reset clears
 * gestureHolder, later dispatches return at once. stopAsync passes this handler to a
 * BackgroundTask on the executor. released is volatile, so isReleased reads it without taking the
 * lock.
 */
package app.screenrecording.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import app.executor.ExecutorHelper;
import detector.GestureDetectorWrapper;
import sdk.InvocationRequestListener;
import app.survey.ui.BackgroundTask;
import app.gesture.GestureListener;

public final class GestureTouchHandler implements TouchHandler {

    public Context context;
    public volatile boolean released;

    public InvocationRequestListener invocationListener;
    public GestureListener gestureListener;
    public GestureDetectorWrapper gestureHolder;
    public boolean multiTouch;

    @Override
    public void dispatchTouch(final MotionEvent event) {
        // reset and stopAsync lock the same monitor, so gestureHolder cannot be cleared partway
        // through a dispatch.
        synchronized (this) {
            final GestureDetectorWrapper gestureHolder = this.gestureHolder;

            if (gestureHolder == null) {
                return;
            }

            // Masking drops the pointer-index bits, so a secondary pointer's move still equals
            // ACTION_MOVE.
            final int actionMasked = event.getAction() & MotionEvent.ACTION_MASK;

            if (actionMasked == MotionEvent.ACTION_MOVE) {
                // A one-finger drag never reaches the detector.
                if (event.getPointerCount() < 2)
                    return;

                multiTouch = true;
            }

            final GestureDetector gestureDetector = (GestureDetector) gestureHolder.detector;
            gestureDetector.onTouchEvent(event);
        }
    }

    @Override
    public boolean isReleased() {
        return released;
    }

    @Override
    public synchronized void reset() {
        gestureListener = null;
        gestureHolder = null;
        released = false;
    }

    @Override
    public synchronized void stopAsync() {
        ExecutorHelper.runAsync(new BackgroundTask(this, 19));
    }
}
