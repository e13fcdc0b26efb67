// Compose UI's painter of a drawable resource (painterResource, called with the composer) under the
// code's name.
package composables;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;

public final class DrawablePainters {
    private DrawablePainters() {
    }

    public static Painter fromResource(Composer composer, int id) {
        return PainterResources_androidKt.painterResource(id, composer, 0);
    }
}
