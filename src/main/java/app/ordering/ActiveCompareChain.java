/*
 * The chain state while every earlier step was equal. Each compare runs now, and classify turns
 * its sign into this instance or a decided chain. result 0 means equal throughout.
 */
package app.ordering;

import java.util.Comparator;

/** A chain that has not told the two apart yet. */
public final class ActiveCompareChain extends CompareChain {
    public static final ActiveCompareChain INSTANCE = new ActiveCompareChain();

    private ActiveCompareChain() {
    }

    @Override
    public CompareChain compareInt(int left, int right) {
        return classify(Integer.compare(left, right));
    }

    @Override
    @SuppressWarnings("unchecked")
    public CompareChain compareWith(Object left, Object right, Comparator comparator) {
        return classify(comparator.compare(left, right));
    }

    @Override
    public int result() {
        return 0;
    }
}
