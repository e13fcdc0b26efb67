package app.util3

import io.reactivex.disposables.Disposable

/** The SDK's shared subscription, disposed as the SDK stops. */
object SharedSubscription {
    @JvmField
    @Volatile
    var current: Disposable? = null
}
