/*
 * Five no-argument hooks that implementers fill in for an action's lifecycle.
 */
package app.callbacks;

public interface ActionCallbacks {
    void onBegin();

    void onCancel2();

    void onError2();

    void onNext();

    void onRetry();
}
