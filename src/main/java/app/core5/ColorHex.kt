package app.core5

import androidx.compose.ui.graphics.Color

/** A colour written as "#RRGGBB" or "#AARRGGBB"; other text throws IllegalArgumentException. */
fun Color.Companion.fromHex(hex: String): Color = Color(android.graphics.Color.parseColor(hex))
