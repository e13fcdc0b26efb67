package app.config

/**
 * Session replay's storage limits and switches. Sizes are in megabytes, the cool down in seconds.
 * The *Flag values are the app's own switches, the others those of the features response.
 */
class NorlaVoConfigurations(
    @Volatile var aggregateLimit: Float,
    @Volatile var sessionLogSizeLimit: Float,
    @Volatile var sessionScreenshotsSizeLimit: Float,
    @Volatile var coolDownDuration: Int,
    @Volatile var coolDownLogLimit: Int,
) : Configurations {
    @Volatile
    var isScreenshotsStoringEnabled = true

    @Volatile
    var isEnabledScreenshots = true

    @Volatile
    var isNetworkLogsEnabled = true

    @Volatile
    var networkLogsFlag = true

    @Volatile
    var isUserStepsEnabled = true

    @Volatile
    var userStepsFlag = true

    @Volatile
    var isSdkLogsEnabled = true

    @Volatile
    var sdkLogsFlag = true

    /**
     * True until the first session of this launch has completed.
     */
    @Volatile
    var isColdLaunch = true
}
