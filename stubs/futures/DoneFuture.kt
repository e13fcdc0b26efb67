// Stands in for CameraX's immediate future (a future already done) under a renamed name, built as the
// code builds it: kind 1, the failed one, fails with the given error.
package futures

import androidx.camera.core.impl.utils.futures.Futures
import com.google.common.util.concurrent.ListenableFuture

@Suppress("FunctionName", "UNUSED_PARAMETER")
fun DoneFuture(error: Throwable, kind: Int): ListenableFuture<Any?> = Futures.immediateFailedFuture(error)
