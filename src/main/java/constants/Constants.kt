package constants

import app.crash2.CrashRateLimitSettings
import app.crashlocator.CrashServiceLocator
import com.instabug.library.networkv2.limitation.RateLimitationSettings

/** Values the SDK's modules share. */
object Constants {
    /** The crash uploads' rate limit, in the crash preferences. */
    val crashConfig: Lazy<RateLimitationSettings> = lazy {
        CrashRateLimitSettings { CrashServiceLocator.settings().store?.prefs }
    }

    /** The repro usage analytics: error, hang and OOM counts and repro settings switched off. */
    val analyticsCollector: Lazy<analytics.ReproAnalyticsCollector> = lazy {
        analytics.ReproAnalyticsCollector(analytics.AnalyticsHolder(), analytics.ReproAnalyticsConfig)
    }
}
