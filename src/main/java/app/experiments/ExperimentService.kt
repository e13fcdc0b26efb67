package app.experiments

/** The experiments service of the session dependencies (provider index 0). */
object ExperimentService
