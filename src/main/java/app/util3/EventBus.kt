package app.util3

import events.EventSubscriber
import events.Subscription
import java.util.concurrent.CopyOnWriteArrayList

/** The SDK's events (network back, caches dumped, ...) for the parts that subscribed to them. */
object EventBus {
    private val subscribers = CopyOnWriteArrayList<EventSubscriber>()

    @JvmStatic
    fun subscribe(subscriber: EventSubscriber): Subscription {
        subscribers.add(subscriber)
        return Subscription { subscribers.remove(subscriber) }
    }

    @JvmStatic
    fun post(event: Any?) {
        for (subscriber in subscribers) subscriber.onEvent(event)
    }
}
