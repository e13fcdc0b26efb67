/*
 * Handle whose dispose removes its subscriber, as SubscribeCall builds it.
 */
package events

fun interface Subscription {
    fun dispose()
}
