package flags

import android.view.View
import app.core3.FeatureState
import app.core3.FeaturesManager
import com.instabug.library.core.InstabugCore

/** The SDK features whose state other parts read by a named check. */
object FeatureFlags {
    @JvmStatic
    fun isCrashReportingEnabled(): Boolean = app.features.FeatureFlags.isFeatureEnabled("CRASH_REPORTING")

    /** Shows or hides the screen's powered-by footer as the SDK's branding state says. */
    @JvmStatic
    fun applyTo(view: View?) = InstabugCore.handlePbiFooter(view)

    /** Whether the user steps are off, so that no step is recorded. */
    @JvmStatic
    fun isDisabled(): Boolean = FeaturesManager.getInstance().getFeatureState("TRACK_USER_STEPS") == FeatureState.DISABLED

    @JvmStatic
    fun setState(feature: String, state: FeatureState) = FeaturesManager.getInstance().setFeatureState(feature, state)
}
