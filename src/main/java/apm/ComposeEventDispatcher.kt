package apm

import adapters.MapperAdapter
import app.compose.ComposeTraceConfig
import app.syrivex.ComposeSpanRepository
import tasks2.NamedExecutorService

/**
 * The Compose event dispatcher PerformanceMonitorHolder builds: its ordered executor, span buffer,
 * trace configuration and span repository, each set after it is made.
 */
class ComposeEventDispatcher(@JvmField val kind: Int) {
    @JvmField
    var eventExecutor: NamedExecutorService? = null

    @JvmField
    var buffer: MapperAdapter? = null

    @JvmField
    var configuration: ComposeTraceConfig? = null

    @JvmField
    var repository: ComposeSpanRepository? = null
}
