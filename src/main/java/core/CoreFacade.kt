package core

/** The SDK core, as the features read its state. */
object CoreFacade {
    @JvmStatic
    fun getCore(): CoreFacade = this

    @JvmStatic
    fun getInstance(): CoreFacade = this

    /** The core's configuration as the features read it (whether the SDK is on). */
    @JvmStatic
    fun getConfig(): CoreFacade = this

    val enabled: Boolean
        get() = isEnabled()

    /** True while the SDK is enabled. */
    @JvmStatic
    fun isEnabled(): Boolean = InstabugState.isEnabled()

    /** True once the SDK has been built. */
    val isReady: Boolean
        get() = InstabugState.isBuilt()
}
