// Stands in for Lottie's simple color filter under an obfuscated name (J4.I_2): the color drawn
// over the animation's own colors (SRC_ATOP).
package J4;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

public class I_2 extends PorterDuffColorFilter {
    public I_2(int color) {
        super(color, PorterDuff.Mode.SRC_ATOP);
    }
}
