/*
 * Treats a fling as a downward swipe when the finger moved more than 90 pixels down and less than
 * 90 sideways, ignoring velocity.
 */
package app.screenrecording.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class SwipeListener extends GestureDetector.SimpleOnGestureListener {
  public final int mode;

  public SwipeListener(int mode) {
    this.mode = mode;
  }

  @Override
  public boolean onFling(final MotionEvent e1, final MotionEvent e2, float velocityX, float velocityY) {
    switch (mode) {
      case 0: {
        boolean result = false;

        // Mode 0 treats a missing start event as starting at 0, so a fling ending at x 40, y 120
        // counts; the default mode returns false when either event is null.
        final float diffY = e2.getY() - (e1 != null ? e1.getY() : 0);
        final float diffX = e2.getX() - (e1 != null ? e1.getX() : 0);
        if (Math.abs(diffX) < 90 && diffY > 90) {
          result = true;
        }
        return result;
      }
      default:
        return e1 != null && e2 != null && Math.abs(e2.getX() - e1.getX()) < 90
            && e2.getY() - e1.getY() > 90;
    }
  }
}
