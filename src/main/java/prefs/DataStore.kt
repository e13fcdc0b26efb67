package prefs

import java.util.concurrent.TimeUnit

/**
 * Keys and defaults of the proactive reporting settings in the bug reporting preferences.
 */
internal object DataStore {
    val proactiveReportingAvailability = "proactive_reporting_enabled" to true
    val shouldDropLogs = "drop_state_logs" to true
    val modalsGap = "gap_between_modals_seconds" to TimeUnit.HOURS.toSeconds(24)
    val detectionGap = "modal_delay_after_detection_seconds" to 2L
    val lastModalTime = "last_modal_time_millis" to 0L
    val sessionEnabledByCaptureTrigger = "session_enabled_by_capture_trigger" to false
}
