package subjects

import observers.EventObserver
import java.util.concurrent.CopyOnWriteArrayList

/** Posts each event to the observers subscribed at that moment, in subscription order. */
class EventSubject {
    private val observers = CopyOnWriteArrayList<EventObserver>()

    fun subscribe(observer: EventObserver) {
        observers.add(observer)
        observer.subject = this
    }

    fun unsubscribe(observer: EventObserver) {
        observers.remove(observer)
    }

    fun post(event: Any?) {
        for (observer in observers) {
            observer.onNext(event)
        }
    }
}
