// Stands in for AndroidX core's map of views to their property animators (ViewCompat's, private to the library),
// under a renamed name.
package viewutils;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewHelper {
    public static final WeakHashMap<View, Object> animatorMap = new WeakHashMap<>();

    private ViewHelper() {
    }
}
