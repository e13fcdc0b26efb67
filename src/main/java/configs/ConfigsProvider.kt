package configs

/** The bug reporting settings that the session events' handler (support TaskHandler kind 19) reads as a session starts. */
interface ConfigsProvider {
    /** Whether a capture trigger may start a report in the session. */
    val sessionEnabledByCaptureTrigger: Boolean
}
