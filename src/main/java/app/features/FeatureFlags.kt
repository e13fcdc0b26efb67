package app.features

import com.instabug.library.core.InstabugCore

/**
 * SDK feature states by feature name, as the SDK holds them.
 */
object FeatureFlags {
    @JvmStatic
    fun isFeatureEnabled(feature: String): Boolean = InstabugCore.isFeatureEnabled(feature)
}
