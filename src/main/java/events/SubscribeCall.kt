package events

import bus.EventBus
import java.util.concurrent.ConcurrentHashMap

/** Adds subscriber to bus once; its Subscription takes it off again. */
class SubscribeCall(
    private val bus: EventBus,
    private val subscriber: EventSubscriber,
    @JvmField val kind: Int
) {
    fun invoke() {
        @Suppress("UNCHECKED_CAST")
        val subscribers = bus.target as ConcurrentHashMap<EventSubscriber, Subscription>
        subscribers.putIfAbsent(subscriber, Subscription { subscribers.remove(subscriber) })
    }
}
