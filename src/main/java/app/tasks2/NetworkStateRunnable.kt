package app.tasks2

import androidx.lifecycle.MutableLiveData
import app.login.flow.NetworkWatcher

/**
 * A network change posted to the main thread. Kind 3: a watcher in mode 1 hands whether its
 * network is available to the live data it watches for (its target), which may only be set there.
 */
class NetworkStateRunnable(val kind: Int, val source: Any, val state: Boolean) : Runnable {
    override fun run() {
        if (kind == 3) {
            @Suppress("UNCHECKED_CAST")
            ((source as NetworkWatcher).target as MutableLiveData<Boolean>).value = state
        }
    }
}
