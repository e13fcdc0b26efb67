package app.worker

import com.google.android.gms.tasks.Task

/** The requests in flight, by key, so that one key's callers share one task until it finishes. */
class RequestTracker {
    @JvmField
    val pending = HashMap<String, Task<*>>()
}
