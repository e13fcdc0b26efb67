/*
 * Declares a single no-argument callback, run, with no return value.
 */
package app.core3;

public interface ActionListener {

    void run();
}
