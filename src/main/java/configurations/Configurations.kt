/*
 * Session replay switches that the monitor reads; each of its ten members is a read-only Boolean.
 */
package configurations

/**
 * Session replay settings, as the monitor reads them.
 */
interface Configurations {
    val monitoringEnabled: Boolean
    val norlaVoScreenshotsEnabled: Boolean
    val networkLogsEnabled: Boolean
    val userStepsEnabled: Boolean
    val norlaVoEnabled: Boolean
    val errorsEnabled: Boolean
    val sampled: Boolean
    val maskingEnabled: Boolean
    val sdkSampleRate: Boolean
    val maxSessionDuration: Boolean
}
