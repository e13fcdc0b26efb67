package reporting

import com.instabug.library.model.State
import java.lang.ref.WeakReference

/**
 * A report's state while its collecting steps run: each finished or failed step lowers
 * [pendingActions], and the listener is told once none is left.
 */
class StateBuilder(@JvmField val state: State) {
    @JvmField
    var pendingActions = 0

    @JvmField
    var listenerRef: WeakReference<StateListener>? = null

    companion object {
        @JvmStatic
        fun notifyListener(builder: StateBuilder, listener: StateListener?) {
            if (builder.pendingActions == 0 && listener != null) listener.onStateBuilt(builder.state)
        }
    }
}
