// Stands in for Compose UI's Android host view (AndroidComposeView, internal to the library) as its hover resend reads
// it: the last motion event it saw, its time, and an event sent again as another action.
package ui;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class ComposeHostView extends FrameLayout {
    public MotionEvent previousMotionEvent;
    public long lastEventTime;

    public ComposeHostView(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        remember(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        remember(event);
        return super.dispatchGenericMotionEvent(event);
    }

    private void remember(MotionEvent event) {
        if (previousMotionEvent != null) {
            previousMotionEvent.recycle();
        }
        previousMotionEvent = MotionEvent.obtainNoHistory(event);
        lastEventTime = event.getEventTime();
    }

    /** Sends [event] again as [action] at [eventTime]; hover actions go as generic motion, the rest as touch. */
    public void sendSimulatedEvent(MotionEvent event, int action, long eventTime, boolean forceHover) {
        MotionEvent copy = MotionEvent.obtainNoHistory(event);
        copy.setAction(action);
        copy.setLocation(event.getX(), event.getY());
        boolean hover = forceHover || action == MotionEvent.ACTION_HOVER_MOVE || action == MotionEvent.ACTION_HOVER_ENTER
                || action == MotionEvent.ACTION_HOVER_EXIT;
        if (hover) {
            super.dispatchGenericMotionEvent(copy);
        } else {
            super.dispatchTouchEvent(copy);
        }
        copy.recycle();
    }
}
