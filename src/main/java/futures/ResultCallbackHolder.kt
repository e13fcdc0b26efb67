package futures

import com.google.common.util.concurrent.SettableFuture

/** The outcome of a processed request: [future] completes with a value or fails with an error. */
class ResultCallbackHolder {
    @JvmField
    val future: SettableFuture<Any?> = SettableFuture.create()

    fun complete(value: Any?) {
        future.set(value)
    }

    fun fail(error: Throwable) {
        future.setException(error)
    }
}
