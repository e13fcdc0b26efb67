package app.async

import com.google.android.gms.tasks.Task

/** A step taken on a finished task, handed its task; returns the step's own result. */
interface Continuation2 {
    fun then(result: Task<*>): Any?
}
