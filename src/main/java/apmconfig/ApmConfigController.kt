package apmconfig

import statechanges.StateChange
import java.util.concurrent.Executor

/**
 * The app state last posted, and the listeners told of each change (the new state with the one
 * it replaces), each on its own executor.
 */
class ApmConfigController {
    @JvmField
    val listeners = ArrayList<Listener>()

    @JvmField
    var currentState: Any? = null

    class Listener(@JvmField val executor: Executor, @JvmField val onChange: (StateChange) -> Unit)
}
