package app.util3

import apm.locator.ServiceLocator
import app.di.factory.CoreRegistry
import app.flow.AppFlowConfig
import app.flow.AppFlowSettings
import flow.FlowSessionContext
import traces.TraceSource

/**
 * The APM's app flows parts that its provider lists read: the trace source registered with the
 * APM, the flows' settings and the flows' session context. Each is null while it is not there yet.
 */
object MonitorProvider {
    /** Set by the part that registers the app's trace source; null until then. */
    @JvmField
    @Volatile
    var traceSource: TraceSource? = null

    @Volatile
    private var appFlowSettings: AppFlowSettings? = null

    /** Set once the app flows start (their store, sessions and this launch's id). */
    @JvmField
    @Volatile
    var flowSessionContext: FlowSessionContext? = null

    @JvmStatic
    fun getTraceSource(): TraceSource? = traceSource

    /**
     * Built once, under the same lock as the other APM services. Missing preferences return null
     * without caching anything, so a later call tries again.
     */
    @JvmStatic
    fun getAppFlowSettings(): AppFlowSettings? {
        appFlowSettings?.let { return it }
        synchronized(ServiceLocator::class.java) {
            appFlowSettings?.let { return it }
            val preferences = ServiceLocator.createPreferencesStore() ?: return null
            val settings = AppFlowConfig(ServiceLocator.getConfigurationProvider(), CoreRegistry.getRemoteConfig(), preferences)
            appFlowSettings = settings
            return settings
        }
    }

    @JvmStatic
    fun getFlowSessionContext(): FlowSessionContext? = flowSessionContext
}
