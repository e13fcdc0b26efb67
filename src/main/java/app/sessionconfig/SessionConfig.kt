package app.sessionconfig

/** The session's configuration: the app's feature flags, recorded with each session. */
object SessionConfig {
    private val featureFlagsHandler = FeatureFlagsHandler()

    @JvmStatic
    fun getFeatureFlagsHandler(): FeatureFlagsHandler = featureFlagsHandler
}
