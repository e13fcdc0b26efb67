/*
 * A draggable image button whose position is kept in FloatingButtonManager, which also receives
 * its clicks. A drag begins only once the finger has moved beyond the system touch slop. Until
 * then, the gesture can still end as a click. Moves are measured from the press point and the
 * position at press, and a keeps the button on screen before setting its margins.
 */
package app.screenrecording.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.instabug.bug.R;

/**
 * The floating report button. It can be dragged; on release it moves to the nearer side of the
 * screen, and a tap without a drag counts as a click.
 */
public class FloatingButton extends ImageButton {
    public final FloatingButtonManager h;
    private final int touchSlop;
    private float downX, downY;
    private int startX, startY;
    private boolean dragged;

    public FloatingButton(Context context, FloatingButtonManager manager) {
        super(context);
        this.h = manager;
        // The slop is in pixels scaled for the device, the same unit as the raw coordinates it is
        // compared with.
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setImageResource(R.drawable.ibg_core_ic_floating_btn);
        setContentDescription(context.getString(R.string.floating_button_invoker_content_description));
        setOnClickListener(manager);
    }

    /** Moves the button to (x, y), kept on the screen, and stores the position in the manager. */
    public void a(int x, int y) {
        // Example: screen width 1080 and button width 150 allow x from 0 to 930, so -20 becomes 0
        // and 1000 becomes 930. If the button is wider than the screen, x is 0.
        h.lastX = Math.max(0, Math.min(x, h.screenWidth - getWidth()));
        h.lastY = Math.max(0, Math.min(y, h.screenHeight - getHeight()));
        FrameLayout.LayoutParams params = h.layoutParams;
        if (params != null) {
            params.leftMargin = h.lastX;
            params.topMargin = h.lastY;
            setLayoutParams(params);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                // Measuring each move from the press rather than from the previous event keeps
                // rounding errors from building up.
                startX = h.lastX;
                startY = h.lastY;
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX, dy = event.getRawY() - downY;
                // Once set, dragged stays true for the whole gesture, even if the finger moves
                // back within the slop. Example: with a slop of 24, dx 20 and dy 15 give a
                // distance of 25, which starts a drag.
                dragged |= Math.hypot(dx, dy) > touchSlop;
                if (dragged) {
                    a(startX + (int) dx, startY + (int) dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    // performClick calls the manager, which is set as the click listener in the
                    // constructor.
                    return performClick();
                }
                // The button's center decides the side. Passing screenWidth is clamped by a to the
                // right edge. Example: screen 1080 and width 150 with lastX 400 give center 475,
                // so x becomes 0. With lastX 500 the center is 575, so x becomes 930.
                a(h.lastX + getWidth() / 2 < h.screenWidth / 2 ? 0 : h.screenWidth, h.lastY);
                return true;
            default:
                // Cancel and other actions fall through here, so a cancelled drag does not snap to
                // a side.
                return super.onTouchEvent(event);
        }
    }
}
