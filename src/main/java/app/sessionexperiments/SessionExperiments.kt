package app.sessionexperiments

/** The experiments kept for one session, and how many were dropped over the session limit. */
data class SessionExperiments(
    val sessionSerialNumber: Long,
    val experimentsList: List<String>,
    val removedExperimentsCount: Int
)
