// Compose UI's colorResource (called with the composer) under an obfuscated name, as a packed color.
package app.core5;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.ColorResources_androidKt;

public final class P3_2 {
    private P3_2() {
    }

    public static long a(Composer composer, int id) {
        return ColorResources_androidKt.colorResource(id, composer, 0);
    }
}
