/*
 * Supplies a value on demand through get, which takes no arguments.
 */
package common.base;

public interface Supplier {
    Object get();
}
