package app.core4

/** A change of the app's state, stamped with the time it happened. */
open class AppStateEvent(val timestamp: Long)
