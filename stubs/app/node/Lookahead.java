// Reads a lookahead delegate's placement scope (Compose UI's LookaheadDelegate.getPlacementScope,
// which Kotlin code outside Compose UI can't resolve) for LayoutCoordinate.kt's stand-ins.
package app.node;

import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.node.LookaheadDelegate;

final class Lookahead {
    private Lookahead() {}

    static Placeable.PlacementScope scopeOf(LookaheadDelegate delegate) {
        return delegate.getPlacementScope();
    }
}
