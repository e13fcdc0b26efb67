package app.tasks

import android.app.Application
import app.activity.restart.RecreateLifecycleCallbacks
import app.cleanup.CleanupReference
import app.report.model.ReportItem
import norlavo.SessionLogStore
import java.lang.ref.ReferenceQueue

/**
 * Posted steps, by kind: of an activity's relaunch, 7 marks the token being recreated, 8 unregisters
 * the callbacks; 27 stores a log in the session replay's log store; 2 is a cleaner's thread (first its
 * reference queue, second the references not cleaned yet).
 */
class DelayedAction(private val kind: Int, private val first: Any?, private val second: Any?, flag: Boolean) : Runnable {
    override fun run() {
        when (kind) {
            // Blocks on the queue and cleans each reference it hands over, until none is left.
            2 -> {
                val queue = first as ReferenceQueue<*>
                val references = second as Set<*>
                while (references.isNotEmpty()) {
                    try {
                        (queue.remove() as CleanupReference).clean()
                    } catch (e: InterruptedException) {
                        // Interruptions are ignored: the thread lives as long as there are references.
                    }
                }
            }
            7 -> (first as RecreateLifecycleCallbacks).currentlyRecreatingToken = second
            27 -> (first as SessionLogStore).storeLog(second as ReportItem)
            else -> (first as Application).unregisterActivityLifecycleCallbacks(second as Application.ActivityLifecycleCallbacks)
        }
    }
}
