package events

/** A subscriber that is also told of errors. */
interface ErrorSubscriber : EventSubscriber {
    fun onError(throwable: Throwable)
}
