/*
 * A callback that takes two untyped values at once.
 */
package common;

public interface ResultConsumer {
    void accept(Object first, Object second);
}
