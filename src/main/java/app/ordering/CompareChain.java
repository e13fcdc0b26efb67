package app.ordering;

import java.util.Comparator;

/**
 * Compares in steps: the first step that tells the two apart decides, the later ones are skipped.
 */
public abstract class CompareChain {
    public abstract CompareChain compareInt(int left, int right);

    public abstract CompareChain compareWith(Object left, Object right, Comparator comparator);

    public abstract int result();

    /** Carries on from a comparison already made: 0 keeps comparing, any other value decides. */
    public static CompareChain classify(int result) {
        if (result == 0) return ActiveCompareChain.INSTANCE;
        return new CompareChain() {
            @Override
            public CompareChain compareInt(int left, int right) {
                return this;
            }

            @Override
            public CompareChain compareWith(Object left, Object right, Comparator comparator) {
                return this;
            }

            @Override
            public int result() {
                return result < 0 ? -1 : 1;
            }
        };
    }
}
