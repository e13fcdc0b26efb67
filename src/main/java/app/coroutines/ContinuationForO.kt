/*
 * Holds what a suspended SharedBuffer.collect on owner keeps between suspensions: the buffer,
 * collector, stream slot, task snapshot and latest result. On resume it stores the result, sets
 * the sign bit of labelBits and re-enters collect with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import app.jobs.Task
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ContinuationForO(
    val owner: SharedBuffer,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var buffer: SharedBuffer? = null
    var collector: Collector? = null
    var slot: StreamSlot? = null
    var snapshot: Task? = null
    var result: Result<Any?> = Result.success(null)
    var labelBits: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.labelBits = labelBits or Int.MIN_VALUE
        return SharedBuffer.collect(owner, null, this)
    }
}
