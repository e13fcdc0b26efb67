// CameraX's future propagation (its overload with the cancellation flag is private in the library):
// the input's result or failure goes to the completer; with the flag, cancelling the completer's
// future cancels the input too.
package futurechain

import androidx.camera.core.impl.utils.futures.Futures
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.FutureCallback
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor

object FutureChain {
    @JvmStatic
    fun propagate(
        propagateCancellation: Boolean,
        input: ListenableFuture<Any?>,
        completer: CallbackToFutureAdapter.Completer<Any?>,
        executor: Executor,
    ) {
        if (propagateCancellation) {
            Futures.propagateTransform(input, { it }, completer, executor)
            return
        }
        com.google.common.util.concurrent.Futures.addCallback(input, object : FutureCallback<Any?> {
            override fun onSuccess(result: Any?) {
                completer.set(result)
            }

            override fun onFailure(t: Throwable) {
                completer.setException(t)
            }
        }, executor)
    }
}
