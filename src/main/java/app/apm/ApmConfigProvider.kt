package app.apm

import android.content.SharedPreferences

/**
 * What the APM configuration allows; each feature reads it when it decides to record.
 */
interface ApmConfigProvider {
    fun isEnabled(): Boolean

    fun isAppFlowsAllowed(): Boolean

    fun isScreenLoadingAllowed(): Boolean

    /** The APM's stored settings (store limits, enabled spans); none unless the provider keeps them. */
    val preferences: SharedPreferences?
        get() = null

    /**
     * How many launches of one type (hot, cold, warm) a session keeps; -1, SQLite's "no limit",
     * keeps them all unless the provider sets a limit.
     */
    fun getAppLaunchesLimitPerSession(name: String): Int = -1

    /** The SDK's feature flags (e.g. FRAGMENT_SPANS_SDK_ENABLED), each read as whether the SDK has the feature on. */
    val featureFlags: FlagReader
        get() = FlagReader { name -> app.features.FeatureFlags.isFeatureEnabled(name) }
}
