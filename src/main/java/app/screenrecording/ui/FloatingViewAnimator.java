/*
 * The type field, fixed by whichever constructor was used, selects between a FloatingButton, whose
 * current position comes from its manager, and a DraggableRecordingFab, whose current position
 * comes from its controller. targetX, targetY and startTime are public and read on every run, so
 * they must be set before the first post. Progress is linear in elapsed wall-clock time, and each
 * frame reads the stored current position again.
 */
package app.screenrecording.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;


/**
 * Moves a floating view from its current position toward (targetX, targetY)
 * over 400 ms, re-posting itself on the main thread until done.
 */
public final class FloatingViewAnimator implements Runnable {
    public float targetX;
    public float targetY;
    public long startTime;
    public final int type;
    public final View view;
    public final Handler handler;

    public FloatingViewAnimator(FloatingButton view) {
        this.type = 0;
        this.view = view;
        // Bound to the main looper, so every re-post runs on the UI thread whichever thread
        // started the animation.
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                FloatingButton floatingButton = (FloatingButton) this.view;
                // Once the view is detached from its parent, it is not moved and no further frame
                // is posted.
                if (floatingButton.getParent() != null) {
                    // Progress is clamped to 1; for example, 200 ms after startTime it is 0.5, and
                    // moving from currentX 100 toward targetX 300 places the view at 100 + 200 *
                    // 0.5 = 200.
                    float min = Math.min(1.0f, (System.currentTimeMillis() - this.startTime) / 400.0f);
                    FloatingButtonManager manager = floatingButton.h;
                    float currentX = manager.lastX;
                    float currentY = manager.lastY;
                    // The interpolated coordinates are cast to int, which truncates toward zero.
                    floatingButton.a((int) (currentX + (this.targetX - currentX) * min), (int) (currentY + (this.targetY - currentY) * min));
                    // At 1.0 the view sits on the target and no more frames are posted.
                    if (min < 1.0f) {
                        this.handler.post(this);
                    }
                }
                return;
            }
            default: {
                DraggableRecordingFab draggableRecordingFloatingActionButton = (DraggableRecordingFab) this.view;
                if (draggableRecordingFloatingActionButton.getParent() != null) {
                    // Same timing as the FloatingButton branch, but the start point is the
                    // controller's relativeX and relativeY.
                    float min = Math.min(1.0f, (System.currentTimeMillis() - this.startTime) / 400.0f);
                    RecordingFabController controller = draggableRecordingFloatingActionButton.O0;
                    int currentX = controller.relativeX;
                    int currentY = controller.relativeY;
                    draggableRecordingFloatingActionButton.n((int) (currentX + (this.targetX - currentX) * min), (int) (currentY + (this.targetY - currentY) * min));
                    if (min < 1.0f) {
                        this.handler.post(this);
                    }
                }
                return;
            }
        }
    }

    public FloatingViewAnimator(DraggableRecordingFab view) {
        this.type = 1;
        this.view = view;
        this.handler = new Handler(Looper.getMainLooper());
    }
}
