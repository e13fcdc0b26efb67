package app.runnable

import app.gesture.GestureListener
import app.screenrecording.ui.GestureTouchHandler
import com.bumptech.glide.e_2

/**
 * Work handed off a gesture's thread; kind 4 asks to open the SDK for the two-finger swipe that
 * [target], the gesture listener of a GestureTouchHandler, saw.
 */
class DispatchRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 4) {
            val handler = (target as GestureListener).target as GestureTouchHandler
            e_2.q("IBG-Core", "Two fingers swiped left, invoking SDK")
            handler.invocationListener?.onInvocationRequested(null)
        }
    }
}
