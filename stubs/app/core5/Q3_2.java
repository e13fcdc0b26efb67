// Compose UI's painterResource (called with the composer) under an obfuscated name.
package app.core5;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;

public final class Q3_2 {
    private Q3_2() {
    }

    public static Painter a(Composer composer, int id) {
        return PainterResources_androidKt.painterResource(id, composer, 0);
    }
}
