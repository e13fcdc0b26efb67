// Stands in for CameraX's asynchronous future transform (androidx.camera.core.impl.utils.futures.AsyncFunction)
// under a renamed name: apply gives the future of a step's result.
package futures

import com.google.common.util.concurrent.ListenableFuture

interface AsyncTransform {
    fun apply(input: Any?): ListenableFuture<*>
}
