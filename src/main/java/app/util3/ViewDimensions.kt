package app.util3

import android.content.Context
import android.view.View
import com.paytronix.parkers.R

/** Sizes the bottom-navigation item parts animate between. */
object ViewDimensions {

    /** The full size: the navigation bar's height with its fade. */
    @JvmStatic
    fun sizeInPx(context: Context): Float =
        context.resources.getDimension(R.dimen.fluidBottomNavigationHeightWithOpacity)

    /** Where a part's two-step move turns: its own height short of the full size, never below 0. */
    @JvmStatic
    fun offsetInPx(view: View, context: Context): Float =
        (sizeInPx(context) - view.height).coerceAtLeast(0f)
}
