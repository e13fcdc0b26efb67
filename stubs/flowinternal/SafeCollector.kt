// Stands in for kotlinx.coroutines' safe flow collector (internal to the library) under a renamed
// package: the values emitted through it go on to the collector it wraps; it holds no intercepted
// continuation of its own, so releasing it frees nothing.
package flowinternal

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.CoroutineContext

class SafeCollector(
    private val collector: FlowCollector<Any?>,
    val collectContext: CoroutineContext
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        collector.emit(value)
    }

    fun releaseIntercepted() {}
}
