package app.repro

/**
 * One feature's part of the features response. A delegate overrides only the steps its feature
 * takes; the others do nothing.
 */
interface ConfigurationsHandlerDelegate {
    fun migrateLegacyPrefs() {}

    fun parseFeatures(features: String?) {}

    fun parseConfigurations(features: String?) {}

    fun setModes(modesMap: Map<String, String?>) {}

    fun reset() {}

    /** Applies changed repro modes: each feature's key with its new mode. */
    fun handleConfigurationsChanged(changes: Map<Int, Int>) {}

    /**
     * Applies a fetched features response: legacy preferences first, then the response.
     */
    fun handleConfiguration(features: String?) {
        migrateLegacyPrefs()
        parseFeatures(features)
        parseConfigurations(features)
    }
}
