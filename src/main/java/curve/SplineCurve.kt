/*
 * Interpolates each dimension linearly within the span that holds u. evaluate and evaluateFloat go
 * through the shared scratch array, which must be at least as wide as a values row. It needs at
 * least two ascending knots.
 */
package curve

import app.util3.Curve

/** Straight lines between the knots' values; held at the end values outside the knots. */
class SplineCurve : Curve() {
    var scratch: DoubleArray = DoubleArray(0)
    override var knots: DoubleArray = DoubleArray(0)
    var values: Array<DoubleArray> = emptyArray()

    /** The segment that holds [u] (the first or last one outside the knots). */
    private fun segment(u: Double): Int {
        var i = 0
        while (i < knots.size - 2 && u > knots[i + 1]) i++
        return i
    }

    override fun evaluate(u: Double): Double {
        evaluateInto(u, scratch)
        return scratch[0]
    }

    override fun evaluateInto(u: Double, out: DoubleArray) {
        val last = knots.size - 1
        when {
            u <= knots[0] -> values[0].copyInto(out)
            u >= knots[last] -> values[last].copyInto(out)
            else -> {
                val i = segment(u)
                // e.g. knots 0 and 4, values 2 and 10, u = 1: x = 0.25, giving 2 + 0.25 × 8 = 4.
                val x = (u - knots[i]) / (knots[i + 1] - knots[i])
                for (j in values[i].indices) out[j] = values[i][j] + x * (values[i + 1][j] - values[i][j])
            }
        }
    }

    override fun evaluateFloat(u: Double, out: FloatArray) {
        evaluateInto(u, scratch)
        for (j in scratch.indices) out[j] = scratch[j].toFloat()
    }

    override fun evaluateDerivative(u: Double, out: DoubleArray) {
        // Each span's slope is constant; u is clamped, so past the ends this reports the end
        // span's slope.
        val i = segment(u.coerceIn(knots[0], knots[knots.size - 1]))
        val h = knots[i + 1] - knots[i]
        for (j in values[i].indices) out[j] = (values[i + 1][j] - values[i][j]) / h
    }
}
