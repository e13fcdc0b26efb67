/*
 * Single-method callback that receives each event it is sent, possibly null.
 */
package events

fun interface EventSubscriber {
    fun onEvent(event: Any?)
}
