/*
 * Produces a new provider object on each invoke: variant 0 builds CrashFeaturesResponseHandler(2)
 * and any other variant builds AnrConfigurations. The companion holds one shared factory for each
 * case.
 */
package provider.factories

import app.anr2.AnrConfigurations
import app.crash.CrashFeaturesResponseHandler

internal class ProviderFactory(@JvmField val variant: Int) : () -> Any {

    override fun invoke(): Any = if (variant == 0) {
        CrashFeaturesResponseHandler(2)
    } else {
        AnrConfigurations()
    }

    companion object {
        @JvmField
        val crashHandlerFactory: ProviderFactory = ProviderFactory(0)

        @JvmField
        val anrConfigurationsFactory: ProviderFactory = ProviderFactory(1)
    }
}
