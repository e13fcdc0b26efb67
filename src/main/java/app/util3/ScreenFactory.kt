/*
 * Each overload builds the matching package's b from the given view and a.s(), then wraps it in a
 * ScreenConfig. The bug-report overload is static for Java callers, and the other is internal.
 */
package app.util3

import app.bugreport.BugReportOptions
import app.frustration.FrustratingExperienceFragment
import app.report.ScreenConfig
import com.instabug.bug.di.a

/** The SDK presenter that files each kind of report form. */
object ScreenFactory {
    @JvmStatic
    fun create(view: BugReportOptions): ScreenConfig =
        ScreenConfig(com.instabug.bug.view.reporting.bugreporting.b(view, a.s()))

    internal fun create(view: FrustratingExperienceFragment): ScreenConfig =
        ScreenConfig(com.instabug.bug.view.reporting.frustratingexperience.b(view, a.s()))
}
