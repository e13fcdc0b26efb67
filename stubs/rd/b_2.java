// Stands in for Lottie's value callback under an obfuscated name (rd.b_2), holding a fixed value.
package rd;

public class b_2<T> {
    public final T value;

    public b_2(T value) {
        this.value = value;
    }
}
