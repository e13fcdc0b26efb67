package app.background

import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingDeque

/**
 * The visual user steps: the screens shown, oldest first, each with the steps taken on it. A
 * resume of another screen opens a new screen; every other step goes to the newest one.
 */
class ReproCaptor(val executor: Executor) {
    class VisualSteps {
        val parents = LinkedBlockingDeque<VisualUserStepParent>()
    }

    val visualSteps = VisualSteps()
    var stepsCount = 0
    var hasBackgroundStep = false
    var activityRef: WeakReference<Any?>? = null

    fun getLastParent(): VisualUserStepParent? = visualSteps.parents.peekLast()

    fun clear() {
        visualSteps.parents.clear()
    }

    fun addStep(stepType: String?, screenName: String?, view: String?) {
        val now = System.currentTimeMillis()
        var parent = getLastParent()
        if (parent == null || stepType?.endsWith("_RESUMED") == true && parent.screenName != screenName) {
            parent = VisualUserStepParent(UUID.randomUUID().toString(), screenName, now)
            visualSteps.parents.add(parent)
        }
        val step = ReportEntry.builder(stepType)
        step.screenId = UUID.randomUUID().toString()
        step.parentScreenId = parent.screenId
        step.screenName = screenName
        step.view = view
        step.timestamp = now
        parent.steps.add(step.build())
        stepsCount++
    }

    /** The keyboard opening starts editing on the screen shown, its closing ends it, on the last view stepped on. */
    companion object {
        /** Screenshot captures of steps finished, saved or failed. */
        val finishedCaptures = java.util.concurrent.atomic.AtomicInteger()

        fun onCaptureFinished() {
            finishedCaptures.incrementAndGet()
        }
    }

    fun logKeyboardEvent(parent: VisualUserStepParent?, open: Boolean) {
        addStep(if (open) "START_EDITING" else "END_EDITING", parent?.screenName, parent?.getLastStep()?.view)
    }
}
