package flags

/** The SDK features whose state other parts read by a named check. */
object FeatureFlags {
    @JvmStatic
    fun isCrashReportingEnabled(): Boolean = app.features.FeatureFlags.isFeatureEnabled("CRASH_REPORTING")
}
