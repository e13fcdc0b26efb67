// The concurrent-futures library's future built from a resolver, under a renamed name.
package shared

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture

object FutureFactory {
    @JvmStatic
    fun fromTask(resolver: CallbackToFutureAdapter.Resolver<Any?>): ListenableFuture<Any?> =
        CallbackToFutureAdapter.getFuture(resolver)
}
