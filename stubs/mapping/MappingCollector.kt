// Stands in for kotlinx.coroutines' map operator's collector under a renamed name: each value goes
// downstream through the transform.
package mapping

import kotlinx.coroutines.flow.FlowCollector

class MappingCollector(
    private val downstream: FlowCollector<Any?>,
    private val transform: ValueMapper,
    private val kind: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = downstream.emit(transform(value))
}
