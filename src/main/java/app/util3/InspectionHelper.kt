package app.util3

import android.app.Activity
import db.FeatureRegistry

/** Whether the bug report's screen recording is running over [activity], during which no view inspection starts. */
object InspectionHelper {
    @JvmStatic
    fun isRecording(activity: Activity): Boolean = FeatureRegistry.getInstance().active
}
