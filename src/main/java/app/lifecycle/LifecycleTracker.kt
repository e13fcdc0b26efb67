package app.lifecycle

import session.factory.ServiceLocator

/** Hands a session event to the session manager on the caller's thread. */
object LifecycleTracker {
    @JvmStatic
    fun onSessionEvent(event: Any) {
        ServiceLocator.sessionManagerLazy.value.onEvent(event)
    }
}
