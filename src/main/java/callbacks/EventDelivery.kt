package callbacks

import events.EventSubscriber

/** Hands one event to one subscriber. */
class EventDelivery(@JvmField val kind: Int, private val subscriber: EventSubscriber, private val event: Any?) {
    fun invoke() {
        subscriber.onEvent(event)
    }
}
