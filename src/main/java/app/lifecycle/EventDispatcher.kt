package app.lifecycle

import session.factory.ServiceLocator

/** Hands a session event to the session manager: at once when [sync], else on the manager's executor. */
object EventDispatcher {
    @JvmStatic
    fun dispatch(event: Any, sync: Boolean) {
        val manager = ServiceLocator.sessionManagerLazy.value
        if (sync) manager.onEvent(event) else manager.executor.execute { manager.onEvent(event) }
    }
}
