package app.continuation

import android.app.Activity
import android.os.Handler
import android.os.Looper
import app.background.CallbackTask
import app.hierarchy.HierarchyCapturer

/**
 * Kind 3 goes on with a view-hierarchy capture after its first node is stored: the remaining
 * nodes are captured on the main thread, one at a time (CallbackTask kind 12), and [callback]
 * runs once none is left.
 */
class CaptureContinuation(
    private val capturer: HierarchyCapturer,
    private val activity: Activity,
    private val hierarchies: List<*>,
    private val callback: Any,
    private val kind: Int
) : Runnable {
    override fun run() {
        if (capturer.isCancelled) return
        Handler(Looper.getMainLooper()).post(CallbackTask(capturer, hierarchies.drop(1), activity, callback, 12))
    }
}
