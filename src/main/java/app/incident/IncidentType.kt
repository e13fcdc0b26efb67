package app.incident

/** The kinds of incident the SDK reports. */
enum class IncidentType {
    FatalCrash,
    NonFatalCrash,
    Termination,
    LorsaRix,
}
