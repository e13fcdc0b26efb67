/*
 * Forwards each report event to one of two stores, chosen by the constructor used. A LogStore
 * receives the report as an AnimationVisibility through an asynchronous submit, and failures are
 * logged instead of thrown. A SessionLogStore gets an action queued on its executor under a fixed
 * queue name.
 */
package app.carwash

import app.tasks.DelayedAction
import app.report.model.ReportItem
import app.util3.ResultLogger
import feedback.EventListener
import norlavo.SessionLogStore

class LogEventListener private constructor(
    val kind: Int,
    val target: Any,
) : EventListener {

    constructor(logStore: LogStore) : this(0, logStore)

    internal constructor(sessionLogStore: SessionLogStore) : this(1, sessionLogStore)

    override fun onEvent(report: ReportItem) {
        when (kind) {
            0 -> {
                // This cast sits outside runCatching, so a report that is not an
                // AnimationVisibility throws ClassCastException to the caller.
                val animationVisibility = report as AnimationVisibility
                val result = runCatching {
                    val logStore = target as LogStore
                    logStore.submit(MultiTaskLambda(1, logStore, animationVisibility))
                }
                ResultLogger.reportError(6, result, "Error while delegating data to store.", null)
            }
            else -> {
                val sessionLogStore = target as SessionLogStore
                sessionLogStore.executor.enqueue(
                    DelayedAction(27, sessionLogStore, report, false),
                    "SR-ordered-exec"
                )
            }
        }
    }
}
