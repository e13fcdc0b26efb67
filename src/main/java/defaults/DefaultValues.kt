package defaults

/** The SDK's default values, one shared instance. */
class DefaultValues private constructor() {
    companion object {
        @JvmField
        val instance = DefaultValues()
    }
}
