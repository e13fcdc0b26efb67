/*
 * Holds what a suspended call into ConfigRepository.first keeps between suspensions: the owning
 * PredicateCollector, a shared Ref holder and the latest result. On resume it stores the result,
 * sets the sign bit of labelBits and re-enters first with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import app.collectors.PredicateCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

class ContinuationForK(
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var labelBits: Int = 0
    var owner: PredicateCollector? = null
    var result: Result<Any?> = Result.success(null)
    var state: Ref.ObjectRef<Any?>? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.labelBits = labelBits or Int.MIN_VALUE
        return ConfigRepository.first(null, null, this)
    }
}
