// Stands in for Compose UI's node coordinator as the obfuscated placement step reads it (MultiTaskLambda
// kind 18): the coordinator that wraps it (M), its placement scope (D), its apparent-to-real offset (e,
// x and y packed) and its placement (d0: the packed position, z-index and layer block it is placed at,
// in the scope handed to it, f1.T_2).
package h1

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.Placeable

class Coordinator(@JvmField val M: Coordinator?, @JvmField val D: Placeable.PlacementScope, @JvmField val e: Long) {
    var scope: Placeable.PlacementScope? = null
    var position = 0L
        private set
    var zIndex = 0f
        private set
    var layerBlock: ((GraphicsLayerScope) -> Unit)? = null
        private set

    fun d0(position: Long, zIndex: Float, layerBlock: ((GraphicsLayerScope) -> Unit)?) {
        this.position = position
        this.zIndex = zIndex
        this.layerBlock = layerBlock
    }
}
