/*
 * Ignores u throughout: each evaluation copies or returns values, knots holds only knot, and the
 * derivative is zero.
 */
package curve

import app.util3.Curve

/** A curve with one knot: its values everywhere, and a zero slope. */
class ConstantCurve : Curve() {
    var knot: Double = 0.0
    var values: DoubleArray = DoubleArray(0)

    override val knots: DoubleArray
        get() = doubleArrayOf(knot)

    /**
     * Reads only the first dimension, so with the default empty values array this throws.
     */
    override fun evaluate(u: Double): Double = values[0]

    override fun evaluateInto(u: Double, out: DoubleArray) {
        values.copyInto(out)
    }

    override fun evaluateFloat(u: Double, out: FloatArray) {
        for (i in values.indices) out[i] = values[i].toFloat()
    }

    override fun evaluateDerivative(u: Double, out: DoubleArray) {
        out.fill(0.0, 0, values.size)
    }
}
