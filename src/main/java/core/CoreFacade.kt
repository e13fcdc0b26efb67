package core

import com.instabug.library.Instabug

/** The SDK core, as the features read its state. */
object CoreFacade {
    @JvmStatic
    fun getCore(): CoreFacade = this

    /** True while the SDK is enabled. */
    @JvmStatic
    fun isEnabled(): Boolean = Instabug.isEnabled()

    /** True once the SDK has been built. */
    val isReady: Boolean
        get() = Instabug.isBuilt()
}
