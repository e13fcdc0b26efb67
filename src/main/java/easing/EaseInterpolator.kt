package easing

import android.view.animation.Interpolator
import kotlin.math.pow

/** Eases in and out with the given power: slow at both ends, symmetric around the midpoint. */
class EaseInterpolator(private val power: Int) : Interpolator {

    override fun getInterpolation(input: Float): Float =
        if (input < 0.5f) (2 * input).pow(power) / 2
        else 1 - (2 * (1 - input)).pow(power) / 2
}
