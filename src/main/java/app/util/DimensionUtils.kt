package app.util

import android.content.Context
import android.util.TypedValue

object DimensionUtils {
    /**
     * [dp] density-independent pixels in this context's screen pixels.
     */
    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics)
}
