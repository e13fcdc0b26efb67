// Stands in for Compose UI's placement of a placeable in a placement scope at a packed position
// (x in the high 32 bits, y in the low), as a node's lookahead placement calls it.
package app.layout

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntOffset

object PlacementHelper {
    fun place(scope: Placeable.PlacementScope, placeable: Placeable, position: Long) {
        with(scope) { placeable.place(IntOffset((position shr 32).toInt(), position.toInt())) }
    }
}
