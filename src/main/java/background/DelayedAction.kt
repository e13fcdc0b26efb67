package background

import app.features.FeaturesFetchedEvent
import events.SessionEvent
import norlavo.NorlaVoController

/**
 * Kind 29: the session replay controller (second) handles a feature event (first) on its ordered
 * queue: fetched features as a configuration change, a v3 session's start or end as a session
 * state change; other events are not its concern.
 */
internal class DelayedAction(val kind: Int, private val first: Any?, private val second: Any?, flag: Boolean) : Runnable {
    override fun run() {
        val controller = second as NorlaVoController
        when (val event = first) {
            is FeaturesFetchedEvent -> controller.onConfigChanged(event)
            is SessionEvent -> controller.onSessionStateChanged(event)
        }
    }
}
