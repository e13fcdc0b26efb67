/*
 * Creates the ANR configurations once, from the provider factory, on first get.
 */
package provider.factories

import app.anr2.AnrConfigurations

object AnrRegistry {
    private val configurations by lazy(ProviderFactory.anrConfigurationsFactory)

    @JvmStatic
    fun get(): AnrConfigurations = configurations as AnrConfigurations
}
