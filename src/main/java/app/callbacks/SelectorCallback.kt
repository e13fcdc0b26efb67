package app.callbacks

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task

/**
 * Kind 9: the result of a message handed to the messaging service by binding to it, once the
 * bind has finished: 403, delivered through the bind fallback after a refused start.
 */
class SelectorCallback(val kind: Int) : Continuation<Any?, Any> {
    override fun then(task: Task<Any?>): Any = 403
}
