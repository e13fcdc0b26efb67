package app.background

import app.features.LifecycleOpNone
import app.util3.EventBus

/** The SDK core's background jobs by type: 25 tells subscribers the network is back. */
class CoreTask(val type: Int) : Runnable {
    override fun run() {
        when (type) {
            25 -> EventBus.post(LifecycleOpNone)
        }
    }
}
