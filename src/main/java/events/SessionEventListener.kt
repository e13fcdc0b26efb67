/*
 * Generic single-method listener, called with each event of type T.
 */
package events

fun interface SessionEventListener<T> {
    fun onEvent(event: T)
}
