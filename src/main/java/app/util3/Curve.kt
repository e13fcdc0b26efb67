/*
 * Defines a curve over knots that can be evaluated to a double, into double or float arrays, or as
 * a derivative, with a factory that chooses the implementation from flags. computeFlags derives
 * such flags from a config key's rank and a mode, so its result can be passed straight to create.
 */
package app.util3

import curve.ConstantCurve
import curve.PolynomialCurve
import curve.SplineCurve
import storage.ConfigKey

abstract class Curve {
    abstract val knots: DoubleArray
    abstract fun evaluate(u: Double): Double
    abstract fun evaluateInto(u: Double, out: DoubleArray)
    abstract fun evaluateFloat(u: Double, out: FloatArray)
    abstract fun evaluateDerivative(u: Double, out: DoubleArray)

    companion object {
        fun create(flags: Int, knots: DoubleArray, values: Array<DoubleArray>): Curve {
            // A single knot always takes the constant branch, whatever flags were passed.
            val effectiveFlags = if (knots.size == 1) 2 else flags
            return when (effectiveFlags) {
                0 -> PolynomialCurve(knots, values)
                2 -> {
                    val knot = knots[0]
                    val value = values[0]
                    val curve = ConstantCurve()
                    curve.knot = knot
                    curve.values = value
                    curve
                }
                else -> {
                    // Any flags other than 0 and 2, such as the 1 and 3 from computeFlags, build a
                    // spline whose scratch buffer has one slot per entry of the first value row.
                    val size = values[0].size
                    val curve = SplineCurve()
                    curve.scratch = DoubleArray(size)
                    curve.knots = knots
                    curve.values = values
                    if (size > 2) {
                        var prevU = 0.0
                        for (i in knots.indices) {
                            val u = values[i][0]
                            if (i > 0) {
                                val d = u - prevU
                                val dist = Math.hypot(d, d)
                            }
                            prevU = u
                        }
                    }
                    curve
                }
            }
        }

        fun computeFlags(key: ConfigKey, mode: Int): Int {
            val maxRank = ConfigKey.THRESHOLD.rank
            val isMaxRank = key.rank >= maxRank
            val isMax = mode == 1
            // A rank at or above THRESHOLD adds 1 and mode 1 adds 2. Both together give 3, a
            // spline in create; mode 1 alone gives 2, a constant curve; neither gives 0, a
            // polynomial.
            return if (isMax && isMaxRank) {
                3
            } else if (isMaxRank) {
                1
            } else {
                if (isMax) 2 else 0
            }
        }
    }
}
