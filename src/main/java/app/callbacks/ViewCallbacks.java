/*
 * Two no-argument hooks that implementers fill in for click and show.
 */
package app.callbacks;

public interface ViewCallbacks {
    void onClick2();

    void onShow();
}
