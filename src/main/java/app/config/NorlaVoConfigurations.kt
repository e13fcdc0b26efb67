package app.config

import app.background.ReproConfigProvider
import norlavo.NorlaVoDefaults
import org.json.JSONObject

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
) : Configurations, configurations.Configurations, ReproConfigProvider {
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

    @Volatile
    var isEnabled = NorlaVoDefaults.norlaVoEnabled.second

    @Volatile
    var isMonitoringAvailable = NorlaVoDefaults.norlaVoMonitoringAvailable.second

    /** The longest network and SDK log lines kept, in characters. */
    @Volatile
    var networkLogCharLimit = NorlaVoDefaults.norlaVoNetworkLimit.second

    @Volatile
    var instabugLogCharLimit = NorlaVoDefaults.norlaVoInstabugLogLimit.second

    /** The screenshots' compression quality, from 0 to 1. */
    @Volatile
    var quality = NorlaVoDefaults.norlaVoScreenshotsCompression.second

    /** Switches of the features response that this build does not receive; they stay as set here. */
    @Volatile
    override var errorsEnabled = true

    @Volatile
    override var sampled = false

    @Volatile
    override var maskingEnabled = true

    @Volatile
    override var sdkSampleRate = false

    @Volatile
    override var maxSessionDuration = false

    override val monitoringEnabled: Boolean
        get() = isMonitoringAvailable

    override val norlaVoScreenshotsEnabled: Boolean
        get() = isEnabledScreenshots

    override val networkLogsEnabled: Boolean
        get() = isNetworkLogsEnabled

    override val userStepsEnabled: Boolean
        get() = isUserStepsEnabled

    override val norlaVoEnabled: Boolean
        get() = isEnabled

    /** The repro captures that session replay needs: screenshots, and user steps. */
    override val listeners: Boolean
        get() = isEnabled && isEnabledScreenshots

    override val active: Boolean
        get() = isEnabled && isUserStepsEnabled

    /**
     * Takes the features response's session replay values, each under its settings key; a missing
     * key gives that value's default.
     */
    fun parseConfig(json: JSONObject) {
        with(NorlaVoDefaults) {
            isEnabled = json.optBoolean(norlaVoEnabled.first, norlaVoEnabled.second)
            isNetworkLogsEnabled = json.optBoolean(norlaVoNetwork.first, norlaVoNetwork.second)
            isSdkLogsEnabled = json.optBoolean(norlaVoInstabugLog.first, norlaVoInstabugLog.second)
            isUserStepsEnabled = json.optBoolean(norlaVoUserSteps.first, norlaVoUserSteps.second)
            isEnabledScreenshots = json.optBoolean(norlaVoScreenshots.first, norlaVoScreenshots.second)
            quality = json.optDouble(
                norlaVoScreenshotsCompression.first, norlaVoScreenshotsCompression.second.toDouble()
            ).toFloat()
            aggregateLimit = json.optDouble(norlaVoMaxSdkMb.first, norlaVoMaxSdkMb.second.toDouble()).toFloat()
            sessionLogSizeLimit = json.optDouble(norlaVoMaxSessionMb.first, norlaVoMaxSessionMb.second.toDouble()).toFloat()
            sessionScreenshotsSizeLimit = json.optDouble(
                norlaVoMaxSessionScreenshotsMb.first, norlaVoMaxSessionScreenshotsMb.second.toDouble()
            ).toFloat()
            coolDownDuration = json.optInt(norlaVoSamplingRate.first, norlaVoSamplingRate.second)
            coolDownLogLimit = json.optInt(norlaVoMaxLogs.first, norlaVoMaxLogs.second)
            isMonitoringAvailable = json.optBoolean(norlaVoMonitoringAvailable.first, norlaVoMonitoringAvailable.second)
        }
    }

    /**
     * The app's repro-steps mode for session replay (issue type 4): above 0 keeps user steps, above
     * 1 also stores screenshots; without a mode for it the switches stay.
     */
    fun updateFeatureFlags(modes: Map<Int, Int>) {
        modes[4]?.let {
            userStepsFlag = it > 0
            isScreenshotsStoringEnabled = it > 1
        }
    }
}
