package app.util3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import app.base.CallbackDispatcher
import app.clips.ui.PlayerEventHandler
import kotlin.math.max
import kotlin.math.min

object ScaleUtils {
    @Composable
    @JvmStatic
    fun PlayerScreen(player: I2.P_2, modifier: PlayerEventHandler) {
        DisposableEffect(player, CallbackDispatcher(4, player, modifier))
    }

    /**
     * A non-fixed dimension becomes Int.MIN_VALUE under FILL and Int.MAX_VALUE under FIT.
     */
    @JvmStatic
    fun resolveDimension(dim: G4.c_2, scale: G4.f_2): Int = when (dim) {
        is G4.a_2 -> dim.a
        else -> if (scale == G4.f_2.FILL) Int.MIN_VALUE else Int.MAX_VALUE
    }

    @JvmStatic
    fun scaleFactor(
        c: Int,
        i: Int,
        c2: Int,
        i2: Int,
        scale: G4.f_2
    ): Double {
        // Target over source per axis. A zero c or i gives infinity or NaN. For c=100, i=50,
        // c2=200, i2=200: d=2 and d2=4, so FILL gives 4 and FIT gives 2.
        val d = c2.toDouble() / c
        val d2 = i2.toDouble() / i
        return when (scale) {
            G4.f_2.FILL -> max(d, d2)
            G4.f_2.FIT -> min(d, d2)
        }
    }

    @JvmStatic
    fun constrainSize(
        i: Int,
        i2: Int,
        size: G4.h_2,
        scale: G4.f_2,
        max: G4.h_2
    ): Long {
        var resolveDimension = i
        var resolveDimension2 = i2
        if (size != G4.h_2.c) {
            resolveDimension = resolveDimension(size.a, scale)
            resolveDimension2 = resolveDimension(size.b, scale)
        }
        val c = max.a
        if (c is G4.a_2 && !G4_2.c(resolveDimension)) {
            resolveDimension = minOf(resolveDimension, c.a)
        }
        val c2 = max.b
        if (c2 is G4.a_2 && !G4_2.c(resolveDimension2)) {
            resolveDimension2 = minOf(resolveDimension2, c2.a)
        }
        // The first dimension goes in the high 32 bits and the second in the low 32. The mask
        // stops a negative second value from sign-filling the high half. For (3, 5) the result is
        // 0x0000000300000005.
        return (resolveDimension2.toLong() and 4294967295L) or (resolveDimension.toLong() shl 32)
    }
}
