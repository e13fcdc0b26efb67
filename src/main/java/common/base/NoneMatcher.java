/*
 * Rejects every char. NONE is a shared instance whose description is CharMatcher.none().
 */
package common.base;

public final class NoneMatcher extends NamedMatcher {
    public static final NoneMatcher NONE = new NoneMatcher("CharMatcher.none()");

    public NoneMatcher(String str) {
        super(str);
    }

    @Override
    public final boolean matches(char c6) {
        return false;
    }
}
