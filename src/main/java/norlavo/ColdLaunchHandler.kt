/*
 * Wraps another ReplaySessionListener and forwards onComplete to it, delaying that call by two
 * seconds while the configuration reports a cold launch.
 */
package norlavo

import app.config.Configurations
import app.config.NorlaVoConfigurations
import app.executor.ExecutorHelper

internal class ColdLaunchHandler(
    private val handler: ReplaySessionListener,
    private val coldLaunchProvider: Configurations,
    private val scheduler: ExecutorHelper
) : ReplaySessionListener {

    override fun onComplete() {
        val provider = coldLaunchProvider as NorlaVoConfigurations
        // On a cold launch the completion is delayed once
        if (provider.isColdLaunch) {
            scheduler
        } else {
            null
        }?.let { schedulerHelper ->
            ExecutorHelper.postDelayed(Runnable { handler.onComplete() }, 2000L)
            // Clearing the flag means only the first completion after a cold launch waits, and
            // later calls complete at once.
            provider.isColdLaunch = false
        } ?: handler.onComplete()
    }
}
