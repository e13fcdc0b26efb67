// Stands in for the SDK library's touch step tracker (library-private): it keeps the last touch (its target, the
// touched view and the screen it happened on) that the next step is told against (CallbackTask kind 10).
package app.tracking

import android.app.Activity
import app.touch.TouchTarget

class StepTracker {
    companion object {
        @Volatile
        var lastTouch: Triple<TouchTarget, String, String>? = null

        @JvmStatic
        fun handleTouch(target: TouchTarget, viewId: String, activity: Activity) {
            lastTouch = Triple(target, viewId, activity.javaClass.simpleName)
        }
    }
}
