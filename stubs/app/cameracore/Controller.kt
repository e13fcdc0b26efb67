// Stands in for camera2's camera control implementation under a renamed name: the session
// updates it runs on its executor, numbered in order, its capture callbacks and its session's
// capture-result listeners.
package app.cameracore

import camera.CameraRequestHolder
import cameracallbacks.CallbackRegistry
import java.util.concurrent.Executor

class Controller(@JvmField val executor: Executor) {
    @JvmField var sessionUpdateId = 0L
    @JvmField val callbackRegistry = CallbackRegistry()
    @JvmField val sessionCallback = CameraRequestHolder()

    fun updateSessionConfigSynchronous(): Long = ++sessionUpdateId
}
