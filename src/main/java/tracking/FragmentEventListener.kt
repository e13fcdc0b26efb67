package tracking

/**
 * Hears the app's fragments' lifecycle events for APM's fragment spans. A fragment's events wait in
 * [pendingEvents] (callers lock on the listener) until its span can be recorded or is dropped.
 */
open class FragmentEventListener {
    @JvmField
    val pendingEvents = HashMap<Any?, Any?>()
}
