/*
 * Matches exactly one char and prints itself as a unicode escape.
 */
package common.base;

public final class CharIs extends CharMatcher {
    public final char expected;

    public CharIs(char c6) {
        this.expected = c6;
    }

    @Override
    public final boolean matches(char c6) {
        return c6 == this.expected;
    }

    @Override
    public final String toString() {
        StringBuilder sb2 = new StringBuilder("CharMatcher.is('");
        char[] cArr = {'\\', 'u', 0, 0, 0, 0};
        char c6 = this.expected;
        for (int i6 = 0; i6 < 4; i6++) {
            cArr[5 - i6] = "0123456789ABCDEF".charAt(c6 & 15);
            c6 = (char) (c6 >> 4);
        }
        return sb2.append(String.copyValueOf(cArr)).append("')").toString();
    }
}
