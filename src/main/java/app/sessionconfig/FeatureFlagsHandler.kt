package app.sessionconfig

/** The feature flags the app set, in the order it set them; a flag set again keeps its place. */
class FeatureFlagsHandler {
    class FeatureFlag(val key: String, val value: String?)

    private val flags = LinkedHashMap<String, FeatureFlag>()

    @Synchronized
    fun add(key: String, value: String?) {
        flags[key] = FeatureFlag(key, value)
    }

    /** The first [share] of the flags (1.0 gives all). */
    @Synchronized
    fun getFeatureFlags(share: Float): List<FeatureFlag?> = flags.values.take((flags.size * share).toInt())
}
