// Compose foundation layout's column child alignment (ColumnScopeInstance.align, whose element
// HorizontalAlignElement is internal to the library) under the element's name.
package androidx.compose.foundation.layout;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

public final class AlignModifiers {
    private AlignModifiers() {
    }

    public static Modifier HorizontalAlignElement(Alignment.Horizontal alignment) {
        return new androidx.compose.foundation.layout.HorizontalAlignElement(alignment);
    }
}
