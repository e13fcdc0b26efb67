/*
 * Holds the ANR capture settings: three values are stored through PrefsProvider delegates, and two
 * in-memory switches start as true. Each query combines these values with EarlyCaptureSupport and
 * the "REPRO_STEPS" feature flag. Several queries share isAnrAvailable2 as a gate, so if it
 * returns false then V2 and both repro-steps checks also return false.
 */
package app.anr2

import app.crash.CrashFeatureKeys
import app.features.FeatureFlags
import app.prefs.PrefsProvider
import app.util3.EarlyCaptureSupport

class AnrConfigurations : AnrConfigurationsProvider
{
    var isAnrAvailable: Boolean by PrefsProvider.preference(CrashFeatureKeys.ANR_AVAILABLE)

    // A value of 0 is read by ActivityCallbacks.getExitInfos as "never migrated".
    var lastEarlyAnrMigrationMillis: Long by PrefsProvider.preference(CrashFeatureKeys.LAST_EARLY_ANR_MIGRATION_MILLIS)

    var isAnrV2Available: Boolean by PrefsProvider.preference(CrashFeatureKeys.ANR_V2_AVAILABLE)

    @JvmField
    var anrEnabled = true

    @JvmField
    var reproStepsEnabled = true

    // Both operands are always evaluated.
    fun isAnrAvailable2(): Boolean = EarlyCaptureSupport.isEnabled() and isAnrAvailable
    override fun isSupported(): Boolean = EarlyCaptureSupport.isSupported()

    fun isAnrV2Enabled(): Boolean = isAnrV2Available && this.isAnrAvailable2()

    override fun getPriority(): Int = 6

    override fun canUseReproSteps(): Boolean = reproStepsEnabled && FeatureFlags.isFeatureEnabled("REPRO_STEPS") && this.isAnrAvailable2()

    override fun isAnrEnabled(): Boolean = anrEnabled

    // Unlike canUseReproSteps, this checks anrEnabled and platform support instead of
    // reproStepsEnabled.
    override fun canCaptureReproSteps(): Boolean = anrEnabled && EarlyCaptureSupport.isSupported() && FeatureFlags.isFeatureEnabled("REPRO_STEPS") && this.isAnrAvailable2()

    override fun isReproStepsEnabled(): Boolean = reproStepsEnabled
}
