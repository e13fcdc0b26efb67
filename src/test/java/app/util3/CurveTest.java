/*
 * Checks Curve.Companion, which computes mode flags from a config key and a value and builds
 * curves over knots with one row of values per knot. One knot gives a constant curve, and modes 1
 * and 0 give linear and cubic curves over the shared KNOTS and VALUES. The evaluate methods return
 * the first component or fill an output array.
 */
package app.util3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import storage.ConfigKey;

public class CurveTest {
    private static final double[] KNOTS = {0, 1, 2};
    private static final double[][] VALUES = {{0, 10}, {1, 10}, {1, 20}};

    @Test
    public void flagsPickTheCurve() {
        Curve.Companion curves = Curve.Companion;
        // Across these four cases, THRESHOLD contributes 1 and a value of 1 contributes 2: 3, 1,
        // 2, 0.
        assertEquals(3, curves.computeFlags(ConfigKey.THRESHOLD, 1));
        assertEquals(1, curves.computeFlags(ConfigKey.THRESHOLD, 0));
        assertEquals(2, curves.computeFlags(ConfigKey.DEFAULT, 1));
        assertEquals(0, curves.computeFlags(ConfigKey.DEFAULT, 0));
        // One knot is constant whatever the flags.
        Curve constant = curves.create(0, new double[] {5}, new double[][] {{7, 8}});
        // The slope array starts at ones, so reading zero afterwards shows the derivative was
        // written; the constant value 7 holds even at -3, outside the knot.
        double[] slope = {1, 1};
        constant.evaluateDerivative(9, slope);
        assertEquals(7, constant.evaluate(-3), 0);
        assertEquals(0, slope[1], 0);
    }

    @Test
    public void linearCurveInterpolatesAndHoldsItsEnds() {
        // At 1.5, halfway between knots 1 and 2, the rows (1,10) and (1,20) blend to (1,15); at 5,
        // past the last knot, the first component holds at 1.
        Curve line = Curve.Companion.create(1, KNOTS, VALUES);
        double[] out = new double[2];
        line.evaluateInto(1.5, out);
        assertEquals(1, out[0], 1e-9);
        assertEquals(15, out[1], 1e-9);
        assertEquals(1, line.evaluate(5), 0);
        // Between knots 0 and 1 the first component rises from 0 to 1, giving a slope of 1.
        line.evaluateDerivative(0.5, out);
        assertEquals(1, out[0], 1e-9);
    }

    @Test
    public void cubicCurvePassesTheKnotsWithoutOvershooting() {
        Curve cubic = Curve.Companion.create(0, KNOTS, VALUES);
        // The curve passes exactly through the knot value 1 at u=1 and stays within 0 to 1 across
        // the whole range.
        assertEquals(1, cubic.evaluate(1), 1e-9);
        for (double u = 0; u <= 2; u += 0.05) {
            double v = cubic.evaluate(u);
            assertTrue(v >= 0 && v <= 1 + 1e-9);
        }
        double[] slope = new double[2];
        cubic.evaluateDerivative(1.5, slope);
        // Both knots 1 and 2 hold the first component at 1, so its slope at 1.5 is 0.
        assertEquals(0, slope[0], 1e-9);
        float[] point = new float[2];
        cubic.evaluateFloat(1.5, point);
        // The float variant gives 13.75 for the second component at 1.5, not the linear 15, which
        // shows the cubic shape.
        assertEquals(13.75f, point[1], 1e-4f);
    }
}
