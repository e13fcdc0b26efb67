// Stands in for an analytics library's text helper under an obfuscated name: c() tells a null or
// blank string.
package X4;

public final class o_2 {
    public static boolean c(String s) {
        return s == null || s.trim().isEmpty();
    }
}
