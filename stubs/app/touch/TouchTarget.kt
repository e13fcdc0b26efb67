// Stands in for the SDK library's touched-view node (library-private): the gesture and the touched view's label, made
// into a user step on the activity where it happened (CallbackTask kind 10).
package app.touch

import android.app.Activity
import com.instabug.library.model.UserStep

class TouchTarget(val gesture: String, val label: String?) {
    fun toUserStep(activity: Activity, viewId: String): UserStep {
        val step = UserStep()
        step.setTimeStamp(System.currentTimeMillis())
        step.setType(gesture)
        step.setMessage(gesture + " on " + (label ?: viewId) + " in " + activity.javaClass.simpleName)
        return step
    }
}
