// Stands in for Compose UI's measure pass delegate under an obfuscated name, as far as its outer
// coordinator's placement reads it (MultiTaskLambda kind 18): the layer block (D0), the packed position
// (E0) and the z-index (F0) the coordinator is placed with.
package h1

import androidx.compose.ui.graphics.GraphicsLayerScope

class N_2(@JvmField val D0: ((GraphicsLayerScope) -> Unit)?, @JvmField val E0: Long, @JvmField val F0: Float)
