package app.background

/** Told when the repro settings change, so that it can start or stop its capture. */
interface ReproTask {
    fun onConfigurationsChanged(configProvider: ReproConfigProvider)
}
