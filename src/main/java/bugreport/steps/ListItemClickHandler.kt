package bugreport.steps

import android.content.Context
import app.background.ReportEntry

/**
 * The repro steps screen as its rows reach it: the activity hosting it, its presenter, its context,
 * and the steps it lists.
 */
interface ListItemClickHandler {
    val host: Any?
    var presenter: Any?

    fun getContext(): Context?

    fun showSteps(steps: List<ReportEntry>)
}
