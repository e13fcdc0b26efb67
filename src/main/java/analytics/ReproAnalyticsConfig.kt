package analytics

import app.background.ConfigProvider
import app.features.FeatureFlags

/**
 * The repro settings that usage analytics compare, from the SDK's feature states: analytics are always counted,
 * and screenshots, the call to action and login follow the repro steps feature, in repro mode 1.
 */
object ReproAnalyticsConfig : ConfigProvider {
    override fun isAnalyticsEnabled(): Boolean = true
    override fun isScreenshotsEnabled(): Boolean = FeatureFlags.isFeatureEnabled("REPRO_STEPS")
    override fun isCtaEnabled(): Boolean = FeatureFlags.isFeatureEnabled("REPRO_STEPS")
    override fun isLoginEnabled(): Boolean = FeatureFlags.isFeatureEnabled("REPRO_STEPS")
    override fun getReproMode(): Int = 1
}
