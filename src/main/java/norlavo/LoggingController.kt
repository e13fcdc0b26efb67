package norlavo

import app.config.Configurations
import app.config.NorlaVoConfigurations
import app.logging.ConsoleLogger
import app.report.model.ReportItem
import app.report.model.ScreenshotItem
import com.instabug.library.util.TimeUtils
import java.util.concurrent.TimeUnit
import kotlin.math.ceil

/**
 * Holds the counters and limits that decide whether logs and screenshots may be stored.
 * configurations must be NorlaVoConfigurations, or the casts throw ClassCastException.
 */
internal class LoggingController(
    val configurations: Configurations
) {

    /**
     * Flag indicating whether should collect logs/screenshots or not
     */
    var loggingEnabled = false

    /**
     * Indicates number of logs stored in the same cool down interval
     */
    var coolDownLogCount = 0

    /**
     * Indicates the current session logs size (in bytes)
     */
    var sessionLogSize = 0L

    /**
     * Indicates the current session screenshots size (in bytes)
     */
    var sessionScreenshotSize = 0L

    /**
     * Indicates the current aggregate size (in bytes) of the logs and screenshots folders
     * together
     */
    var aggregateSize = 0L

    /**
     * The start time of the current cool down interval
     */
    var coolDownStartTime = -1L

    /**
     * Gets the whole logging process status related to the passed log.
     */
    fun getLoggingStatusCode(log: ReportItem): Int {
        // Checks run in a fixed order and the first failing one decides the status: enabled, type,
        // aggregate size, session size, then cool down.
        var statusCode = STATUS_SUCCESS
        if (!loggingEnabled) {
            statusCode = STATUS_DISABLED
        } else if (!isEnabledForType(log)) {
            statusCode = STATUS_DISABLED
        } else if (isAggregateLimitReached) {
            statusCode = STATUS_AGGREGATE_LIMIT_REACHED
        } else if (this.sessionLogSize >= ceil((configurations as NorlaVoConfigurations)
                .sessionLogSizeLimit * 1024f * 1024f).toLong()) {
            statusCode = STATUS_SESSION_LIMIT_REACHED
            ConsoleLogger.log(2, "Logs storing blocked (Max logs/session size reached)")
        } else {
            // With the initial start time of -1, the first call sees a huge elapsed time and opens
            // an interval. This branch is reached only when every earlier check passes.
            val elapsedSinceCoolDownStart = TimeUtils.currentTimeMillis() - this.coolDownStartTime
            if (elapsedSinceCoolDownStart >= TimeUnit.SECONDS.toMillis((configurations as NorlaVoConfigurations)
                    .coolDownDuration.toLong())) {
                // A status query can reset the interval and the count, so calling it has side
                // effects.
                this.coolDownStartTime = TimeUtils.currentTimeMillis()
                this.coolDownLogCount = 0
            }
            // The count is raised by SessionLogStore after a successful save, not here.
            if (this.coolDownLogCount >= (configurations as NorlaVoConfigurations).coolDownLogLimit) {
                statusCode = STATUS_COOL_DOWN
                ConsoleLogger.log(2, "Logs/Screenshots storing is on cool down")
            }
        }
        return statusCode
    }

    /**
     * Gets the whole logging process status related to the passed screenshot.
     */
    fun getScreenshotLoggingStatusCode(log: ScreenshotItem): Int {
        // Screenshots skip the type and cool-down checks. The missing bitmap is checked last, so a
        // disabled or limit status takes precedence over STATUS_NO_BITMAP.
        var statusCode = STATUS_SUCCESS
        if (!loggingEnabled) {
            statusCode = STATUS_DISABLED
        } else if (!(configurations as NorlaVoConfigurations).isScreenshotsStoringEnabled) {
            statusCode = STATUS_DISABLED
        } else if (isAggregateLimitReached) {
            statusCode = STATUS_AGGREGATE_LIMIT_REACHED
        } else if (this.sessionScreenshotSize >= ceil((configurations as NorlaVoConfigurations)
                .sessionScreenshotsSizeLimit * 1024f * 1024f).toLong()) {
            statusCode = STATUS_SESSION_LIMIT_REACHED
            ConsoleLogger.log(2, "Screenshots storing blocked (Max screenshots/session size reached)")
        } else if (log.screenshot == null) {
            statusCode = STATUS_NO_BITMAP
        }
        return statusCode
    }

    /**
     * Log types other than these four are never stored. The last three need both the enabled
     * setting and the flag.
     */
    private fun isEnabledForType(log: ReportItem): Boolean = when (log.getLogType()) {
        "SCREENSHOT" -> (configurations as NorlaVoConfigurations).isEnabledScreenshots
        "NETWORK_LOG" -> {
            val config = configurations as NorlaVoConfigurations
            config.isNetworkLogsEnabled && config.networkLogsFlag
        }

        "USER_STEP" -> {
            val config = configurations as NorlaVoConfigurations
            config.isUserStepsEnabled && config.userStepsFlag
        }

        "IBG_LOG" -> {
            val config = configurations as NorlaVoConfigurations
            config.isSdkLogsEnabled && config.sdkLogsFlag
        }

        else -> false
    }

    val isAggregateLimitReached: Boolean
        get() {
            // The limit is set in megabytes and converted to bytes, rounded up: 1.5 gives 1572864.
            // The message is logged on every check that finds the limit reached.
            if (this.aggregateSize >= ceil((configurations as NorlaVoConfigurations)
                    .aggregateLimit * 1024f * 1024f).toLong()) {
                ConsoleLogger.log(2, "Logs/Screenshots storing blocked (Max aggregate reached)")
                return true
            } else {
                return false
            }
        }

    companion object {
        /** The log may be stored */
        const val STATUS_SUCCESS = 32

        /** Logging is disabled, completely or for the log's type */
        const val STATUS_DISABLED = 64

        /** Storing is blocked since the aggregate size limit is reached */
        const val STATUS_AGGREGATE_LIMIT_REACHED = 129

        /** Storing is blocked since the session size limit is reached */
        const val STATUS_SESSION_LIMIT_REACHED = 130

        /** Storing is blocked until the cool down interval ends */
        const val STATUS_COOL_DOWN = 131

        /** The screenshot has no bitmap */
        const val STATUS_NO_BITMAP = 256
    }

}
