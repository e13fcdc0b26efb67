package reportui

import android.app.Activity
import bugreport.ReportView

/** A report prompt's screen hosted by an activity (null once it has gone). */
interface ReportScreen : ReportView {
    fun hostActivity(): Activity?
}
