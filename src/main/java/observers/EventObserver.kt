package observers

import app.observers.DisposableRef
import functions.EventConsumer
import handlers.ErrorConsumer
import io.reactivex.disposables.Disposables
import subjects.EventSubject

/**
 * Passes each event to listener; an exception it throws goes to errorConsumer. Disposing it (or
 * its holder, through DisposableHelper) takes it off its subject; it gets no later events.
 */
class EventObserver(private val listener: EventConsumer?, private val errorConsumer: ErrorConsumer) : DisposableRef() {
    @JvmField
    var subject: EventSubject? = null

    init {
        set(Disposables.fromAction {
            subject?.unsubscribe(this)
            subject = null
        })
    }

    fun onNext(event: Any?) {
        try {
            listener?.accept(event)
        } catch (e: Exception) {
            errorConsumer.accept(e)
        }
    }
}
