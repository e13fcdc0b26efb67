package settings

/** The sessions' reporting settings. */
interface SessionSettings {
    val reportingEnabled: Boolean
}
