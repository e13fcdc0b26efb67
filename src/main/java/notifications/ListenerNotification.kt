package notifications

import apmconfig.ApmConfigController
import statechanges.StateChange

/** Tells a listener of a change on the listener's executor (kind 2: a state change). */
class ListenerNotification(@JvmField val kind: Int, @JvmField val change: Any?, @JvmField val listener: Any?) : Runnable {
    override fun run() {
        (listener as ApmConfigController.Listener).onChange(change as StateChange)
    }
}
