package app.background

/**
 * Repro settings that usage analytics compare between events; repro mode 1 or other.
 */
interface ConfigProvider {
    fun isAnalyticsEnabled(): Boolean
    fun isScreenshotsEnabled(): Boolean
    fun isCtaEnabled(): Boolean
    fun isLoginEnabled(): Boolean
    fun getReproMode(): Int
}
