// Stands in for Retrofit's future of a call's result (its completable-future adapter's future,
// library-private) under a renamed name: cancelling the future, interrupting, cancels the call.
package http

import java.util.concurrent.CompletableFuture

class CallFuture(private val call: HttpCall) : CompletableFuture<Any?>() {
    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        if (mayInterruptIfRunning) call.cancel()
        return super.cancel(mayInterruptIfRunning)
    }
}
