// Stands in for Compose UI's draw context as a canvas draw scope shares it, under a renamed name: the canvas being
// drawn into and the drawing's size, packed (width in the high 32 bits, height in the low ones).
package app.core3

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.drawscope.DrawContext
import geometry.PackedSize
import helpers.SizePacker

object SharedContextHolder {
    class Context(private val drawContext: DrawContext) {
        fun currentCanvas(): Canvas = drawContext.canvas

        fun currentSize(): Long = SizePacker.pack(drawContext.size.width, drawContext.size.height)

        fun updateSize(size: Long) {
            drawContext.size = Size(PackedSize.width(size), PackedSize.height(size))
        }
    }
}
