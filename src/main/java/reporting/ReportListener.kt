package reporting

import app.dispatch4.TaskDispatcher
import state.ActivityLifecycleState

/** A disk cache's write (Glide's DiskCache.put): a key's file, written through a writer. */
interface ReportListener {
    fun onReport(state: ActivityLifecycleState?, dispatcher: TaskDispatcher?)
}
