/*
 * Each property reads its configurations value once, at construction, so later configuration
 * changes need a new instance. The enabled flag is passed in separately rather than read from
 * configurations.
 */
package app.monitoring

import configurations.Configurations

// Snapshot of the configurations relevant to SR monitoring
internal class SrConfig(
    configurations: Configurations,
    val enabled: Boolean,
) {
    /**
     * screenshotsEnabled is read from norlaVoScreenshotsEnabled.
     */
    val screenshotsEnabled: Boolean = configurations.norlaVoScreenshotsEnabled
    val networkLogsEnabled: Boolean = configurations.networkLogsEnabled
    val userStepsEnabled: Boolean = configurations.userStepsEnabled
    val norlaVoEnabled: Boolean = configurations.norlaVoEnabled
    val errorsEnabled: Boolean = configurations.errorsEnabled
    val sampled: Boolean = configurations.sampled
    val maskingEnabled: Boolean = configurations.maskingEnabled
    val sdkSampleRate: Boolean = configurations.sdkSampleRate
    val maxSessionDuration: Boolean = configurations.maxSessionDuration
}
