package detector;

import android.content.Context;
import android.view.GestureDetector;

/** Holds the gesture detector that a touch handler feeds its events to. */
public final class GestureDetectorWrapper {
    public final GestureDetector detector;

    public GestureDetectorWrapper(Context context, GestureDetector.OnGestureListener listener) {
        detector = new GestureDetector(context, listener);
    }
}
