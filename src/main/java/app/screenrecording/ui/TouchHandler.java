/*
 * The contract GestureTouchHandler implements: it receives touch events, reports a released flag,
 * and can be reset or stopped.
 */
package app.screenrecording.ui;

import android.view.MotionEvent;

public interface TouchHandler {
    public abstract void dispatchTouch(MotionEvent event);

    public abstract boolean isReleased();

    public abstract void reset();

    public abstract void stopAsync();
}
