package attrs;

import android.content.Context;
import android.util.TypedValue;

public final class AnimationVisibility {
    private AnimationVisibility() {
    }

    /** The color that the context's theme gives the attribute attr. */
    public static int resolveColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }
}
