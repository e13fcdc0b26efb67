package startup

import apm.AppStartPhase
import apmstages.StartEntry

/**
 * The app's start as the APM follows it: whether a start is being tracked, each stage's entry,
 * and whether the start is cold, the process was already alive and an activity has started.
 */
class AppStartState {
    @JvmField var tracking = false
    @JvmField val stages = HashMap<AppStartPhase, StartEntry>()
    @JvmField var coldStart = false
    @JvmField var processAlive = false
    @JvmField var activityStarted = false
}
