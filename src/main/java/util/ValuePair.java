/*
 * Both fields are final and set once in the constructor; either may be null.
 */
package util;

/** Two values held together. */
public class ValuePair {
    public final Object first;
    public final Object second;

    public ValuePair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
