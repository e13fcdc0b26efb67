package app.terminations

import app.crashprefs.preferenceOf

/**
 * App termination settings: the features response's values are kept in the crash preferences,
 * the mode level's only for the run.
 */
class TerminationFlags {
    var enabled: Boolean by preferenceOf("terminations_enabled" to false)

    var timeBetweenSessions: Long by preferenceOf("terminations_time_between_sessions" to 30000L)

    var logsPercentage: Float by preferenceOf("terminations_logs_percentage" to 0.3f)

    @Volatile
    var isReproStepsEnabled = true

    @Volatile
    var isRunningOnUi = true
}
