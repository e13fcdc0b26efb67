// Stands in for Lottie's key path under an obfuscated name (O4.f_2): the layers a value callback
// applies to, "**" for all of them.
package O4;

public class f_2 {
    public final String[] keys;

    public f_2(String... keys) {
        this.keys = keys;
    }
}
