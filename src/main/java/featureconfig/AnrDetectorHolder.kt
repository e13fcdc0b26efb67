package featureconfig

import com.instabug.library.core.eventbus.coreeventbus.IBGCoreEventPublisher
import com.instabug.library.core.eventbus.coreeventbus.IBGSdkCoreEvent
import core.InstabugState
import featurecache.FeaturesCache

/** Keeps the features the SDK last fetched, and tells the SDK once they are saved. */
object AnrDetectorHolder {
    @JvmField
    val featuresCache: Lazy<FeaturesCache> = lazy { FeaturesCache(InstabugState.context) }

    fun onFeaturesUpdated() {
        IBGCoreEventPublisher.post(IBGSdkCoreEvent.Features.Updated)
    }
}
