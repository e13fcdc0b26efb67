package colors

import androidx.core.graphics.ColorUtils

/** The colour with its alpha replaced (0 to 255). */
fun Int.alphaComponent(alpha: Int): Int = ColorUtils.setAlphaComponent(this, alpha)
