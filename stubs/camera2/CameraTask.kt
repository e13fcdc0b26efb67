// Stands in for a CameraX-internal camera task that is reset and started again, its start giving the
// future of the restart (CallbackAdapter kind 5), under a renamed package.
package camera2

import com.google.common.util.concurrent.ListenableFuture

interface CameraTask {
    fun reset()

    fun start(): ListenableFuture<*>
}
