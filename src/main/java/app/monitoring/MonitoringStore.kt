package app.monitoring

import app.executor.ExecutorHelper
import app.executor.OrderedExecutor
import holders.ValueHolder
import mediasource.CallbackHolder

/**
 * Session replay monitoring data: its work runs on [executor] under the
 * "sr-monitoring-store-exec" queue, in [directory], made by [directoryProvider].
 */
internal class MonitoringStore(
    val executor: OrderedExecutor,
    val directoryProvider: ScreenshotLoader,
) {
    @Volatile
    var directory: MonitoringDirectory? = null

    val debouncer = ValueHolder(ExecutorHelper.getInstance().scheduledExecutor)
    val flushAction = CallbackHolder(this)
}
