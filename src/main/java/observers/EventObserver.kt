package observers

import functions.EventConsumer
import handlers.ErrorConsumer
import subjects.EventSubject

/** Passes each event to listener; an exception it throws goes to errorConsumer. */
class EventObserver(private val listener: EventConsumer?, private val errorConsumer: ErrorConsumer) {
    @JvmField
    var subject: EventSubject? = null

    fun onNext(event: Any?) {
        try {
            listener?.accept(event)
        } catch (e: Exception) {
            errorConsumer.accept(e)
        }
    }

    /** Takes this observer off its subject; it gets no later events. */
    fun dispose() {
        subject?.unsubscribe(this)
        subject = null
    }
}
