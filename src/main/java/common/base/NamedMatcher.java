/*
 * A char matcher whose toString returns the description fixed at construction.
 */
package common.base;

public abstract class NamedMatcher extends CharMatcher {
    public final String description;

    public NamedMatcher(String str) {
        this.description = str;
    }

    @Override
    public final String toString() {
        return this.description;
    }
}
