/*
 * Feeds user repro steps into a ReproCaptor only while the listeners set inherited from ReproJob
 * is non-empty; every public method returns early, or returns an empty list, when that set is
 * empty. Configuration changes are read through SELECT_ACTIVE, and runJob clears the captor and
 * resets its step count only when no listeners remain. Flushing and pausing are handed to the
 * captor's own executor rather than run on the caller's thread, and snapshotSteps flattens the
 * captor's parents into one list.
 */
package app.background

import app.executor.OrderedExecutor
import app.tasks.FlagTask
import java.lang.ref.WeakReference
import java.util.concurrent.LinkedBlockingDeque

class ReproStepsJob(val captor: ReproCaptor, executor: OrderedExecutor) : ReproJob("repro-steps-exec", executor) {
    override fun filter(): (ReproConfigProvider) -> Any? = ProviderFunction.SELECT_ACTIVE

    override fun runJob() {
        if (hasListeners) return
        captor.clear()
        captor.stepsCount = 0
    }

    fun logEvent(gclid: String?, gbraid: String?, wbraid: String?) {
        if (!hasListeners) return
        captor.addStep(gclid, gbraid, wbraid)
    }

    fun snapshotSteps(): ArrayList<ReportEntry> {
        if (!hasListeners) return ArrayList()
        val steps = ArrayList<ReportEntry>()
        @Suppress("UNCHECKED_CAST")
        for (parent in captor.visualSteps.parents as LinkedBlockingDeque<VisualUserStepParent>) {
            // Each parent screen is listed before its own steps.
            val builder = ReportEntry.builder(null)
            builder.screenId = parent.screenId
            builder.parentScreenId = null
            builder.screenName = parent.screenName
            builder.visible = false
            builder.timestamp = parent.timestamp
            val screenshot = parent.screenshot
            if (screenshot != null) {
                builder.screenshotId = screenshot.first as String?
                builder.screenshotUri = screenshot.second as String?
            }
            steps.add(builder.build())
            steps.addAll(parent.steps)
        }
        return steps
    }

    fun markBackground() {
        if (!hasListeners) return
        val parent = captor.getLastParent()
        // A background step is added only when the newest parent's last step is not already
        // APPLICATION_BACKGROUND, so repeated calls with no step in between add one marker;
        // hasBackgroundStep is set each time one is added.
        if (parent == null || parent.getLastStep() == null || "APPLICATION_BACKGROUND" != parent.getLastStep()?.stepType) {
            captor.addStep("APPLICATION_BACKGROUND", null, null)
            captor.hasBackgroundStep = true
        }
    }

    fun flush() {
        if (!hasListeners) return
        val task = CaptorTask(captor, 1)
        captor.executor.execute(task)
    }

    fun setPaused(paused: Boolean) {
        if (!hasListeners) return
        val task = FlagTask(1, captor, paused)
        captor.executor.execute(task)
    }

    fun setActivityRef(ref: WeakReference<Any?>) {
        if (!hasListeners) return
        captor.activityRef = ref
    }
}
