/*
 * Initializes the screen-loading logger on the executor whenever an activity is paused.
 */
package app.screenloading

import app.apm.ApmConfigProvider
import android.app.Activity
import app.tasks.TaskHandler
import apm.logging.ApmLogger
import lifecycle.ActivityLifecycleListener
import common.ActivityLifecycleState
import java.util.concurrent.Executor

internal class ScreenLoadingInitializer(
    private val appState: ApmConfigProvider,
    taskHandler: TaskHandler,
    private val executor: Executor,
    private val loadingRepo: ApmLogger
) : ActivityLifecycleListener {
    override fun onActivityPaused(
        activity: Activity,
        state: ActivityLifecycleState?
    ) {
        // No enablement check or once-only guard is applied here, so initialize runs again on
        // every pause of any activity.
        executor.execute {
            loadingRepo.initialize()
        }
    }

}
