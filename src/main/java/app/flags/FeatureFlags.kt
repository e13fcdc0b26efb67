package app.flags

import app.core3.ActivityProvider
import app.core3.FeaturesManager

/** The SDK's features as FeaturesManager keeps them. */
object FeatureFlags {
    /** Takes in the feature availability last saved for this app again. */
    @JvmStatic
    fun refresh() {
        ActivityProvider.getAppContext()?.let { FeaturesManager.getInstance().syncFeatures(it) }
    }

    /** Turns the SDK on or off. */
    @JvmStatic
    fun setEnabled(enabled: Boolean) {
        if (enabled) com.instabug.library.Instabug.enable() else com.instabug.library.Instabug.disable()
    }
}
