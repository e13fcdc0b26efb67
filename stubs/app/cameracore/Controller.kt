// Stands in for camera2's camera control implementation under a renamed name: the session
// updates it runs on its executor, numbered in order.
package app.cameracore

import java.util.concurrent.Executor

class Controller(@JvmField val executor: Executor) {
    @JvmField var sessionUpdateId = 0L

    fun updateSessionConfigSynchronous(): Long = ++sessionUpdateId
}
