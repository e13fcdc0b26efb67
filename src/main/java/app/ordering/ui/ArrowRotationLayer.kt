/*
 * Sets a graphics layer's Z rotation from a Float state, read inside the layer block so angle
 * changes redraw the layer without recomposing; every kind rotates alike.
 */
package app.ordering.ui

import androidx.compose.runtime.State

class ArrowRotationLayer(
    private val rotateAngle: State<Float>,
    private val kind: Int
) : (androidx.compose.ui.graphics.GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: androidx.compose.ui.graphics.GraphicsLayerScope) {
        when (kind) {
            0 -> graphicsLayer.rotationZ = rotateAngle.value
            else -> graphicsLayer.rotationZ = rotateAngle.value
        }
    }
}
