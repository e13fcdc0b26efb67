package reporting

import com.instabug.library.model.State

/** Hears that a state has no collecting step left. */
interface StateListener {
    fun onStateBuilt(state: State)
}
