/*
 * Single-method callback that signals completion with no result value.
 */
package norlavo;

public interface ReplaySessionListener {
    void onComplete();
}
