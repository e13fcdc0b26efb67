/*
 * Single-method interface whose implementations return a value on demand through provide.
 */
package app.provider2;

public interface ValueProvider {

    Object provide();
}
