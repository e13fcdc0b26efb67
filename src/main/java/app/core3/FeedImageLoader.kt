package app.core3

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The SDK as its start, stop and log sync tasks see it: the application and its context, whether
 * the SDK is enabled and started, and the receiver it registered.
 */
class FeedImageLoader(@JvmField val application: Application) {
    @JvmField
    var contextReference: WeakReference<Context>? = WeakReference(application.applicationContext)

    @JvmField
    val enabledState = AtomicBoolean(false)

    @JvmField
    @Volatile
    var started = false

    @JvmField
    var broadcastReceiver: BroadcastReceiver? = null

    fun getContext(): Context? = contextReference?.get()
}
