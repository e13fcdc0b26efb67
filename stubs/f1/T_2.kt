// Stands in for Compose UI's placement step (obfuscated) that hands a coordinator the placement scope
// it is placed in (MultiTaskLambda kind 18).
package f1

import androidx.compose.ui.layout.Placeable
import h1.Coordinator

object T_2 {
    fun a(scope: Placeable.PlacementScope, coordinator: Coordinator) {
        coordinator.scope = scope
    }
}
