// Stands in for kotlinx.coroutines' takeWhile collector under a renamed name: values go downstream
// while the predicate holds; the first that fails aborts the collection, this collector its owner.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package collectors

import conditions.ContinueCondition
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException

class WhileCollector(
    private val predicate: ContinueCondition,
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (predicate(value)) downstream.emit(value) else throw AbortFlowException(this)
    }
}
