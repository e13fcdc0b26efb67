// Stands in for Lottie's animatable properties under an obfuscated name (J4.A_2); F is the color
// filter property.
package J4;

import android.graphics.ColorFilter;

public final class A_2 {
    public static final ColorFilter F = new ColorFilter();

    private A_2() {
    }
}
