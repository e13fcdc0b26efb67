package config

/** The bug reports' settings: whether a report's screenshot is taken through media projection when it can be. */
class FeatureConfig {
    @JvmField
    var projectionRequested = false

    companion object {
        private val instance = FeatureConfig()

        @JvmStatic
        fun getInstance(): FeatureConfig = instance
    }
}
