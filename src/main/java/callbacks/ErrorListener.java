/*
 * Contract for receiving an exception through a single onError method.
 */
package callbacks;

public interface ErrorListener {

    void onError(Exception e);
}
