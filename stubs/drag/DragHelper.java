// Stands in for AndroidX customview's drag helper (ViewDragHelper, whose state setter is package-private) under a
// renamed name: its drag state, and the view it captured, let go of when it turns idle (0).
package drag;

import android.view.View;

public class DragHelper {
    public int dragState;
    public View capturedView;

    public void setDragState(int state) {
        if (dragState != state) {
            dragState = state;
            if (state == 0) {
                capturedView = null;
            }
        }
    }
}
