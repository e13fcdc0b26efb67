package app.core3

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import app.observers.DisposableRef
import io.reactivex.disposables.Disposable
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

    /** The SDK's own subscriptions, disposed and cleared as it stops. */
    @JvmField
    var primarySubscription: DisposableRef? = null

    @JvmField
    var secondarySubscription: DisposableRef? = null

    @JvmField
    var disposable: Disposable? = null

    fun getContext(): Context? = contextReference?.get()

    @JvmField
    val controller = FeaturesController(this)

    @JvmField
    @Volatile
    var dataStoreState = DataStore.ENABLED

    fun setProductState(state: ProductState) {
        LoginViewModel.getInstance().state = state
    }

    fun setDataStoreState(state: DataStore) {
        dataStoreState = state
    }
}

/**
 * What FlagTask kind 4 resets and reloads as the SDK's enabled state is applied. Nothing names it; it
 * is taken to be the saved feature availability: reset drops what was read, reload reads it again.
 */
class FeaturesController(private val sdk: FeedImageLoader) {
    fun reset() {
        FeaturesManager.getInstance().featuresAvailability.clear()
        FeaturesManager.getInstance().experimentsAvailability.clear()
    }

    fun reload() {
        sdk.getContext()?.let { FeaturesManager.getInstance().syncFeatures(it) }
    }
}
