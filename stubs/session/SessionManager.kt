// Stands in for the SDK library's session event log (library-private) under a renamed package: its
// shared instance, and the events submitted to the running session, kept in order.
package session

object SessionManager {
    private val events = ArrayList<Any?>()

    @JvmStatic
    fun getInstance(): SessionManager = this

    @JvmStatic
    fun submit(event: Any?) {
        synchronized(events) { events.add(event) }
    }
}
