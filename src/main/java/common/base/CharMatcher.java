/*
 * Adapts a char test to apply by unboxing the argument, so a non-Character argument throws
 * ClassCastException.
 */
package common.base;

public abstract class CharMatcher implements OperationQueue {
    @Override
    public final boolean apply(Object obj) {
        return matches(((Character) obj).charValue());
    }

    public abstract boolean matches(char c6);
}
