package app.lorsarix.settings

import app.crash.CrashFeatureKeys
import app.crashprefs.preferenceOf
import app.features.FeatureFlags

/**
 * Kept with the crash preferences: whether the features response turned fatal hangs on, and how
 * long (ms) the main thread may stay blocked before a hang is reported.
 */
class LorsaRixSettingsImpl : LorsaRixSettings {
    var isAvailable: Boolean by preferenceOf(FATAL_HANGS_AVAILABLE)
    var threshold: Long by preferenceOf(FATAL_HANGS_SENSITIVITY)
    private val reproScreenshotsAvailable: Boolean by preferenceOf(CrashFeatureKeys.REPRO_SCREENSHOTS_AVAILABLE)

    /** Off as well when the SDK's crash reporting is off. */
    fun isEnabled(): Boolean = isAvailable && FeatureFlags.isFeatureEnabled("CRASH_REPORTING")

    fun isReproStepsEnabled(): Boolean = FeatureFlags.isFeatureEnabled("REPRO_STEPS")

    fun isScreenshotsEnabled(): Boolean = isReproStepsEnabled() && reproScreenshotsAvailable

    override val listeners: Boolean
        get() = isEnabled() && isScreenshotsEnabled()

    override val active: Boolean
        get() = isEnabled() && isReproStepsEnabled()

    companion object {
        @JvmField
        val FATAL_HANGS_AVAILABLE = "fatal_hangs_available" to false

        @JvmField
        val FATAL_HANGS_SENSITIVITY = "fatal_hangs_sensitivity" to 2000L
    }
}
