package handlers

import callbacks.EventHandler as Handler

/** Kind 12: the handler a kind 15 CodecWrapper subscribes to the event bus with; [target] is that wrapper. */
class EventHandler(val target: Any?, val kind: Int) : Handler {
    // Nothing says what kind 12 does with an event and nothing constructs kind 15: the event is dropped.
    override fun invoke(event: Any?) {
    }
}
