// Stands in for CameraX's future helpers (androidx.camera.core.impl.utils.futures.Futures) under a renamed
// name: a future already completed with a value.
package futures

import androidx.camera.core.impl.utils.futures.Futures
import com.google.common.util.concurrent.ListenableFuture

object FutureHelpers {
    fun <V> completed(value: V): ListenableFuture<V> = Futures.immediateFuture(value)
}
