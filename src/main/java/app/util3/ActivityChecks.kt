package app.util3

import android.app.Activity

/** Checks on an activity before work is done on its views. */
object ActivityChecks {
    /** An activity that is gone, finishing or destroyed has no views worth capturing. */
    @JvmStatic
    fun isUnavailable(activity: Activity?): Boolean =
        activity == null || activity.isFinishing || activity.isDestroyed
}
