/*
 * Fixes one tangent per knot once, in init, from the secant slopes, then evaluates each span as a
 * cubic Hermite of its end values and tangents. It needs at least two ascending, distinct knots.
 */
package curve

import app.util3.Curve

/**
 * A cubic through the knots' values whose tangents are limited so that it never overshoots
 * between two knots (monotone where the values are); held at the end values outside the knots.
 */
class PolynomialCurve(override val knots: DoubleArray, private val values: Array<DoubleArray>) : Curve() {
    private val tangents: Array<DoubleArray>

    init {
        val n = knots.size
        val dims = values[0].size
        // Secant slope per span and dimension; e.g. knots 0 and 2 with values 1 and 5 give (5 − 1)
        // / 2 = 2.
        val slopes = Array(n - 1) { i -> DoubleArray(dims) { j -> (values[i + 1][j] - values[i][j]) / (knots[i + 1] - knots[i]) } }
        tangents = Array(n) { i ->
            when (i) {
                0 -> slopes[0].copyOf()
                n - 1 -> slopes[n - 2].copyOf()
                else -> DoubleArray(dims) { j -> (slopes[i - 1][j] + slopes[i][j]) / 2 }
            }
        }
        // Spans are handled left to right, so an inner knot's tangent set by its left span can be
        // cut again by its right one.
        for (i in 0 until n - 1) {
            for (j in 0 until dims) {
                val m = slopes[i][j]
                // A flat span zeroes both of its end tangents.
                if (m == 0.0) {
                    tangents[i][j] = 0.0
                    tangents[i + 1][j] = 0.0
                } else {
                    // a and b are the tangents as multiples of the secant; a tangent pointing
                    // against the secant is clipped to zero.
                    val a = maxOf(0.0, tangents[i][j] / m)
                    val b = maxOf(0.0, tangents[i + 1][j] / m)
                    tangents[i][j] = a * m
                    tangents[i + 1][j] = b * m
                    val r = Math.hypot(a, b)
                    // Outside the radius-3 circle, (a, b) is pulled back onto it; e.g. a = b = 3
                    // gives r ≈ 4.24, so each tangent becomes about 2.12 times the secant.
                    if (r > 3) {
                        tangents[i][j] = 3 * a * m / r
                        tangents[i + 1][j] = 3 * b * m / r
                    }
                }
            }
        }
    }

    private fun segment(u: Double): Int {
        var i = 0
        while (i < knots.size - 2 && u > knots[i + 1]) i++
        return i
    }

    override fun evaluate(u: Double): Double {
        val out = DoubleArray(values[0].size)
        evaluateInto(u, out)
        return out[0]
    }

    override fun evaluateInto(u: Double, out: DoubleArray) {
        val last = knots.size - 1
        if (u <= knots[0] || u >= knots[last]) {
            values[if (u <= knots[0]) 0 else last].copyInto(out)
            return
        }
        val i = segment(u)
        val h = knots[i + 1] - knots[i]
        val x = (u - knots[i]) / h
        val x2 = x * x
        val x3 = x2 * x
        for (j in values[i].indices) {
            out[j] = (2 * x3 - 3 * x2 + 1) * values[i][j] + (x3 - 2 * x2 + x) * h * tangents[i][j] +
                (3 * x2 - 2 * x3) * values[i + 1][j] + (x3 - x2) * h * tangents[i + 1][j]
        }
    }

    override fun evaluateFloat(u: Double, out: FloatArray) {
        val point = DoubleArray(values[0].size)
        evaluateInto(u, point)
        for (j in point.indices) out[j] = point[j].toFloat()
    }

    override fun evaluateDerivative(u: Double, out: DoubleArray) {
        // u is clamped, so beyond the knots this reports the end span's slope at its edge, while
        // evaluateInto stays flat there.
        val v = u.coerceIn(knots[0], knots[knots.size - 1])
        val i = segment(v)
        val h = knots[i + 1] - knots[i]
        val x = (v - knots[i]) / h
        val x2 = x * x
        for (j in values[i].indices) {
            out[j] = (6 * x2 - 6 * x) * (values[i][j] - values[i + 1][j]) / h +
                (3 * x2 - 4 * x + 1) * tangents[i][j] + (3 * x2 - 2 * x) * tangents[i + 1][j]
        }
    }
}
