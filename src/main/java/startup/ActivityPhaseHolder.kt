package startup

/**
 * Follows the first activity start of an app start and reports its type ("cold", "hot" or
 * "warm") for the activity to [onStart]; cold starts are reported only when [reportCold] is set.
 */
class ActivityPhaseHolder(
    @JvmField val startPhase: AppStartState,
    @JvmField val reportCold: Boolean,
    private val onStart: (activityName: String, type: String) -> Unit,
) {
    fun reportStart(activityName: String, type: String) = onStart(activityName, type)
}
