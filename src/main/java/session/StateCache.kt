package session

import com.instabug.library.model.State

/** The state being built for the report in progress, if any. */
object StateCache {
    @JvmField
    var pendingState: State? = null
}
