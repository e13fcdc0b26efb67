package reporting.settings

import java.util.concurrent.TimeUnit

/**
 * Keys and defaults of the proactive reporting gaps in the remote configuration.
 */
internal object ReportingDefaults {
    val modalsGap = "gap_between_modals_seconds" to TimeUnit.HOURS.toSeconds(24)
    val detectionGap = "modal_delay_after_detection_seconds" to 2L
}
