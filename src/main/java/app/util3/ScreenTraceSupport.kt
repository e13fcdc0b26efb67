/*
 * Declares abstract members for enabled state, visibility, input filters and transformation
 * methods. Companion helpers support screen tracing: one captures an activity's class name,
 * package name and default display refresh rate together with a start time, and the other logs a
 * summary of durations when a trace ends.
 */
package app.util3

import log.Logger
import screen.ScreenInfo
import tracing.TraceMetrics
import android.app.Activity
import android.hardware.display.DisplayManager
import android.text.InputFilter
import android.text.method.TransformationMethod
import android.view.Display
import app.util2.CoreSettings
import apm.logging.ApmLogger
import java.util.concurrent.TimeUnit

abstract class ScreenTraceSupport {

    abstract fun isEnabled(): Boolean
    abstract fun setEnabled(enabled: Boolean)
    abstract fun setVisible(visible: Boolean)
    abstract fun applyInputFilters(filters: Array<InputFilter>): Array<InputFilter>
    abstract fun applyTransformation(method: TransformationMethod): TransformationMethod

    companion object {
        fun createScreenInfo(activity: Activity, coreSettings: CoreSettings, startTime: Long): ScreenInfo {
            val className = ActivityUtils.getSimpleClassName(activity)
            // Stays null when the class has no package or the lookup throws; the exception is only
            // logged.
            var packageName: String? = null
            try {
                val pkg = activity.javaClass.`package`
                if (pkg != null) {
                    packageName = pkg.name
                }
            } catch (e: Exception) {
                Logger.error("" + e.message, "IBG-APM", e)
            }

            val displayManager = activity.getSystemService(android.content.Context.DISPLAY_SERVICE) as DisplayManager
            val display = displayManager.getDisplay(Display.DEFAULT_DISPLAY)
            // The default display's rate is truncated to an int, so 59.94 becomes 59; with no
            // default display it falls back to 60.
            val refreshRate = display?.refreshRate?.toInt() ?: 60

            return ScreenInfo(refreshRate, startTime, className, packageName)
        }

        fun logTraceEnd(logger: ApmLogger, screenName: String, metrics: TraceMetrics) {
            // Both values are in microseconds and are truncated on conversion: 2,500,000 prints as
            // 2 seconds, and a hang of 1,500 plus 250 prints as 1 ms.
            val duration = metrics.duration
            val hangDuration = metrics.hangDuration + metrics.hangDurationExtra

            val sb = StringBuilder()
            sb.append("Ended Auto UI Trace for screen with name \"")
                .append(screenName)
                .append("\".\n")
            sb.append("Total duration: ")
                .append(TimeUnit.MICROSECONDS.toSeconds(duration))
                .append(" seconds\nTotal hang duration: ")
                .append(TimeUnit.MICROSECONDS.toMillis(hangDuration))
                .append(" ms")

            logger.logVerboseAndReport(sb.toString())
        }
    }
}
