/*
 * Provides size helpers for image loading and a composable that attaches a player effect.
 * resolveDimension turns a requested dimension into pixels or a sentinel value. constrainSize uses
 * it and the max size to clamp a width and height, then packs them into one Long. scaleFactor
 * picks a ratio for fill or fit.
 */
package app.util3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.media3.common.Player
import app.base.CallbackDispatcher
import player.PlayerEventCallback as PlayerEventHandler
import coil3.size.Dimension
import coil3.size.Scale
import coil3.size.Size
import kotlin.math.max
import kotlin.math.min

object ScaleUtils {
    @Composable
    @JvmStatic
    fun PlayerScreen(player: Player, modifier: PlayerEventHandler) {
        @Suppress("UNCHECKED_CAST")
        DisposableEffect(player, CallbackDispatcher(4, player, modifier) as DisposableEffectScope.() -> DisposableEffectResult)
    }

    @JvmStatic
    fun resolveDimension(dim: Dimension, scale: Scale): Int = when (dim) {
        is Dimension.Pixels -> dim.px
        else -> if (scale == Scale.FILL) Int.MIN_VALUE else Int.MAX_VALUE
    }

    @JvmStatic
    fun scaleFactor(
        c: Int,
        i: Int,
        c2: Int,
        i2: Int,
        scale: Scale
    ): Double {
        val d = c2.toDouble() / c
        val d2 = i2.toDouble() / i
        // For source 100x50 and target 200x200, the ratios are 2 and 4. FILL returns 4 so both
        // axes cover the target, and FIT returns 2 so both fit inside it.
        return when (scale) {
            Scale.FILL -> max(d, d2)
            Scale.FIT -> min(d, d2)
        }
    }

    @JvmStatic
    fun constrainSize(
        i: Int,
        i2: Int,
        size: Size,
        scale: Scale,
        max: Size
    ): Long {
        var resolveDimension = i
        var resolveDimension2 = i2
        // Size.ORIGINAL keeps the passed width and height instead of resolving the requested
        // dimensions.
        if (size != Size.ORIGINAL) {
            resolveDimension = resolveDimension(size.width, scale)
            resolveDimension2 = resolveDimension(size.height, scale)
        }
        val c = max.width
        if (c is Dimension.Pixels && !G4_2.c(resolveDimension)) {
            resolveDimension = minOf(resolveDimension, c.px)
        }
        val c2 = max.height
        if (c2 is Dimension.Pixels && !G4_2.c(resolveDimension2)) {
            resolveDimension2 = minOf(resolveDimension2, c2.px)
        }
        // Width goes to the high 32 bits and height to the low 32 bits, and the mask stops a
        // negative height from sign-extending over the width. Width 100 and height 50 give (100
        // shl 32) or 50.
        return (resolveDimension2.toLong() and 4294967295L) or (resolveDimension.toLong() shl 32)
    }
}
