// Stands in for the SDK library's obfuscated view helper that tints a view's background drawable
// with a color (the prompt dialog's container takes the theme's background color).
package android.support.v4.media.session;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;

public final class b_2 {
    private b_2() {
    }

    public static void a(View view, int color) {
        Drawable background = view.getBackground();
        if (background != null) {
            background.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }
}
