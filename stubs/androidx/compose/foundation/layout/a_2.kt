// Compose foundation layout's padding modifier (Modifier.padding, in dp) under an obfuscated name: on
// every side (d); horizontal and vertical (f); top, end and bottom (g, the shrunk form without start). A
// side whose bit is set in `default` (start 1, top 2, end 4, bottom 8; horizontal 1, vertical 2) is 0.
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object a_2 {
    @JvmStatic
    fun d(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)

    @JvmStatic
    fun f(modifier: Modifier, horizontal: Float, vertical: Float, default: Int): Modifier = modifier.padding(
        horizontal = if (default and 1 == 0) horizontal.dp else 0.dp,
        vertical = if (default and 2 == 0) vertical.dp else 0.dp,
    )

    @JvmStatic
    fun g(modifier: Modifier, top: Float, end: Float, bottom: Float, default: Int): Modifier = modifier.padding(
        top = if (default and 2 == 0) top.dp else 0.dp,
        end = if (default and 4 == 0) end.dp else 0.dp,
        bottom = if (default and 8 == 0) bottom.dp else 0.dp,
    )
}
