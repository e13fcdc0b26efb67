package interop

import android.view.MotionEvent
import app.dispatch4.TaskDispatcher
import pointer.DispatchState
import pointer.InteropFilter

/**
 * An interop filter's dispatch to its view (kind 19): a down event decides whether the gesture goes
 * on being dispatched (the dispatcher's state); later events go to the filter's touch handler.
 */
class InteropAction(@JvmField val kind: Int, private val dispatcher: TaskDispatcher, private val filter: InteropFilter) :
    (MotionEvent) -> Unit {
    override fun invoke(event: MotionEvent) {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            dispatcher.secondary = if (filter.onTouchEvent(event)) DispatchState.Dispatching else DispatchState.NotDispatching
        } else {
            filter.onTouchEvent(event)
        }
    }
}
