/*
 * Decides whether repro steps and screenshots can run by combining a persisted screenshot flag
 * with in-memory switches, the REPRO_STEPS feature flag and an early-capture support check.
 */
package app.repro

import app.features.FeatureFlags
import app.crash.CrashFeatureKeys
import app.prefs.PrefsProvider
import app.util3.EarlyCaptureSupport

internal class ReproConfigProvider : ReproConfigProviderApi {

    /**
     * Delegated to a PrefsProvider preference, so a value written by the config handler is
     * persisted and read back from there.
     */
    override var isReproScreenshotsAvailable: Boolean by PrefsProvider.preference(CrashFeatureKeys.REPRO_SCREENSHOTS_AVAILABLE)

    private val defaultScreenshotsEnabled: Boolean = true

    private var stepsEnabled: Boolean = true
    private var reproEnabled: Boolean = false

    override fun getRequiredVersion(): Int = 4

    /**
     * Availability also needs the repro switch and the screenshot flag, while isReproStepsActive
     * below needs only the steps switch plus the same two runtime checks.
     */
    override fun isReproStepsAvailable(): Boolean =
        reproEnabled &&
            isReproScreenshotsAvailable &&
            FeatureFlags.isFeatureEnabled("REPRO_STEPS") &&
            EarlyCaptureSupport.isSupported()

    override fun isReproStepsActive(): Boolean =
        stepsEnabled &&
            FeatureFlags.isFeatureEnabled("REPRO_STEPS") &&
            EarlyCaptureSupport.isSupported()

    override fun isReproEnabled(): Boolean = reproEnabled

    override fun isStepsEnabled(): Boolean = stepsEnabled
}
