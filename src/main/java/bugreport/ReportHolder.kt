package bugreport

import bugextras.BugReportExtras
import java.lang.ref.WeakReference

/**
 * A proactive report being started (DispatchRunnable kind 25): its extras, its prompt's screen, and
 * its two ways on: asking for media projection on the main thread, or capturing the report at once.
 */
interface ReportHolder {
    val extras: BugReportExtras.Extras?
    val viewRef: WeakReference<ReportView>

    fun requestProjection()

    fun captureReport()
}
