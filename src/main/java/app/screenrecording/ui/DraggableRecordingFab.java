/*
 * A record button dragged with one finger, whose position and window bounds live in
 * RecordingFabController. onTouchEvent moves it by the change in raw coordinates through n. On
 * release it calls o, which picks the nearer horizontal and vertical edge and posts a
 * FloatingViewAnimator to move there. setLayoutParams also stores the params in the controller, so
 * n edits the params the view last received.
 */
package app.screenrecording.ui;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.instabug.bug.view.floatingactionbutton.RecordingFloatingActionButton;
import com.instabug.library.R;

/**
 * The record button that RecordingFabController places over the activity. It can be dragged; on
 * release it slides to the nearest corner, and a touch shorter than 200 ms counts as a click.
 */
public class DraggableRecordingFab extends RecordingFloatingActionButton {
    /**
     * Shared with the controller, which reads the stored position back, for example when snapping.
     */
    public final RecordingFabController O0;
    private long downTime;
    /**
     * Raw coordinates of the previous event, updated on every event, so each move adds only the
     * change since the last one.
     */
    private float lastX, lastY;
    private boolean dragging;

    public DraggableRecordingFab(RecordingFabController controller, Activity activity) {
        super(activity);
        this.O0 = controller;
        setId(R.id.instabug_floating_button);
    }

    /** Moves the button to (x, y) inside the window and stores the position in the controller. */
    public void n(int x, int y) {
        // When params are null, only the stored position changes and the view stays where it is.
        FrameLayout.LayoutParams params = O0.fabLayoutParams;
        O0.relativeX = x;
        O0.relativeY = y;
        if (params != null) {
            params.leftMargin = x;
            // The opposite margins mirror the position. Example: a window width of 1080 and x of
            // 300 give a left margin of 300 and a right margin of 780.
            params.rightMargin = O0.windowWidth - x;
            params.topMargin = y;
            params.bottomMargin = O0.windowHeight - y;
            setLayoutParams(params);
        }
    }

    /** Slides the button to the corner nearest its current position. */
    public void o() {
        // At or past the middle, the button goes right. Example: with width 1080, x 540 gives
        // rightEdgeX and x 539 gives 0.
        int targetX = O0.relativeX >= O0.windowWidth / 2 ? O0.rightEdgeX : 0;
        int bottom = O0.bottomEdgeY;
        Activity activity = O0.activityRef != null ? (Activity) O0.activityRef.get() : null;
        // When the keyboard should be considered and the activity is still alive, the lower limit
        // is the activity's available height instead of bottomEdgeY.
        if (O0.adjustForKeyboard && activity != null) {
            bottom = O0.getAvailableHeight(activity);
        }
        // Example: top 100 and bottom 1700 have a midpoint of 900, so y 900 goes to the bottom and
        // y 899 goes to the top.
        int targetY = O0.relativeY >= (O0.topEdgeY + bottom) / 2 ? bottom : O0.topEdgeY;
        FloatingViewAnimator animator = new FloatingViewAnimator(this);
        animator.targetX = targetX;
        animator.targetY = targetY;
        animator.startTime = System.currentTimeMillis();
        animator.handler.post(animator);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // Params that are not FrameLayout.LayoutParams fail this cast.
        O0.fabLayoutParams = (FrameLayout.LayoutParams) params;
        super.setLayoutParams(params);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getRawX(), y = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                dragging = true;
                break;
            case MotionEvent.ACTION_UP:
                // A short press clicks however far the finger moved, and the button still snaps to
                // an edge afterwards.
                if (System.currentTimeMillis() - downTime < 200) {
                    performClick();
                }
                dragging = false;
                o();
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    n(O0.relativeX + (int) (x - lastX), O0.relativeY + (int) (y - lastY));
                }
                break;
            default:
                break;
        }
        // These are also set on down, so the first move is measured from the press point.
        lastX = x;
        lastY = y;
        // Returning true claims the whole gesture, including the down event.
        return true;
    }
}
