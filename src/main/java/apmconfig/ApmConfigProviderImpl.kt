package apmconfig

import app.apm.ApmConfigProvider
import app.core3.FeatureState
import app.core3.FeaturesManager
import configsource.ConfigSource
import remote.RemoteConfig

/**
 * The APM is enabled while its feature ("APM") is; app flows and screen loading are allowed while
 * it is. The limits come through [remoteConfig].
 */
class ApmConfigProviderImpl(val remoteConfig: RemoteConfig?, val configSource: ConfigSource?) : ApmConfigProvider {
    constructor() : this(null, null)

    override fun isEnabled(): Boolean = FeaturesManager.getInstance().getFeatureState("APM") == FeatureState.ENABLED

    override fun isAppFlowsAllowed(): Boolean = isEnabled()

    override fun isScreenLoadingAllowed(): Boolean = isEnabled()
}
