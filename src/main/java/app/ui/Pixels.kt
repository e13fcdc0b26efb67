package app.ui

import android.content.Context
import app.util.DimensionUtils

/** dp in pixels on this context's display. */
fun Context.toPixels(dp: Int): Float = DimensionUtils.dpToPx(this, dp)
