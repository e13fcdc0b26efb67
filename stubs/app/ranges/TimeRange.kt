// Stands in for Compose's linear gradient brush (its constructor is internal to the library) under
// the code's name: the colours spread from a start offset to an end one, packed as Offsets packs
// them; an infinite coordinate reaches the drawn area's edge (a vertical gradient ends at its bottom).
package app.ranges

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.LinearGradientShader
import androidx.compose.ui.graphics.Shader
import androidx.compose.ui.graphics.ShaderBrush
import geometry.PackedOffset

class TimeRange(private val start: Long, private val end: Long, private val colors: List<Any>) : ShaderBrush() {
    override fun createShader(size: Size): Shader = LinearGradientShader(
        Offset(edge(PackedOffset.x(start), size.width), edge(PackedOffset.y(start), size.height)),
        Offset(edge(PackedOffset.x(end), size.width), edge(PackedOffset.y(end), size.height)),
        colors.map { it as Color },
    )

    private fun edge(value: Float, extent: Float): Float = if (value == Float.POSITIVE_INFINITY) extent else value
}
