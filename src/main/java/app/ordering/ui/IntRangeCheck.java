/*
 * Returns a boxed Boolean test of the held int: kind 0 checks that it is above 1, and any other
 * kind checks that it is below 99.
 */
package app.ordering.ui;

import kotlin.jvm.functions.Function0;

public final class IntRangeCheck implements Function0 {
    public final int threshold;

    public final int kind;

    public IntRangeCheck(int threshold, int kind) {
        this.kind = kind;
        this.threshold = threshold;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
            {
                return Boolean.valueOf(threshold > 1);
            }
            default:
            {
                // Both bounds are exclusive: 99 gives false here, and 1 gives false for kind 0.
                return Boolean.valueOf(threshold < 99);
            }
        }
    }
}
