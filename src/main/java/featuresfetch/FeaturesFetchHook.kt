package featuresfetch

import com.instabug.library.core.eventbus.eventpublisher.IBGDisposable

/** The build's one subscription to fetched features on the core event stream. */
object FeaturesFetchHook {
    @JvmField
    var subscription: IBGDisposable? = null
}
