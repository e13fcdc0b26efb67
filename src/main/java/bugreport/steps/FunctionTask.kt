package bugreport.steps

import app.background.ReportEntry
import java.lang.ref.WeakReference

/** The repro steps screen's presenter: the steps it lists and the screen, held weakly. */
class FunctionTask(view: ActionDispatcher) {
    val steps = ArrayList<ReportEntry>()
    val viewReference: WeakReference<ActionDispatcher>? = WeakReference(view)
}
