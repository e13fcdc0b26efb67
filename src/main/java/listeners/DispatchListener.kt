package listeners

import callbacks.ValueConsumer
import events.EventSubscriber

/** Hands each event of a bus to its target; kind 1 is a dispatch holder's app-state subscription. */
class DispatchListener(private val target: Any, @JvmField val kind: Int) : EventSubscriber {
    override fun onEvent(event: Any?) {
        (target as ValueConsumer).consume(event)
    }
}
