package app.anr

import app.anr2.AnrConfigurationsProvider

/**
 * The background ANR detection's plugin: whether it runs follows the ANR settings, read again once
 * a features response is applied (MultiTaskLambda kind 14).
 */
class BackgroundAnrPlugin(private val config: AnrConfigurationsProvider) {
    var isEnabled = false
        private set

    companion object {
        @JvmStatic
        fun onFeaturesFetched(plugin: BackgroundAnrPlugin) {
            plugin.isEnabled = plugin.config.isAnrEnabled()
        }
    }
}
