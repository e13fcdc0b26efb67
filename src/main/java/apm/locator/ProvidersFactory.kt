/*
 * Produces arrays of providers on demand: one class implements Function0, and the caseIndex fixed
 * at construction picks which branch of invoke runs, so each companion instance is a separate
 * no-argument factory. Branches 0 and 1 wrap a single value from MonitorProvider or
 * PerformanceMonitorHolder. Branch 2 builds three CoreProvider entries around an app check
 * service. The fallback branch builds a span provider and a session flow provider. Cached parts
 * sit behind WeakReference fields of ServiceLocator and PerformanceMonitorHolder, and they are
 * created while holding the ServiceLocator class lock, the same lock that ServiceLocator's
 * double-checked getters take.
 */
package apm.locator

import app.common.MultiModeHandler
import app.compose.ComposeTraceWrapper
import app.syrivex.ComposeSpanRepository
import app.flow.AppFlowSettings
import app.util2.CoreSettings
import app.util3.MonitorProvider
import app.util3.PerformanceMonitorHolder
import appcheck.AppCheckService
import callbacks.LiveAppChecker
import composeproviders.ComposeSpanProvider
import crash.CrashCallbacks
import plugins.CoreProvider
import plugins.DefaultProvider
import providers.ProviderWrapper
import sessionflow.SessionFlowProvider
import sessionflow.TraceProvider
import traces.TraceSource
import java.lang.ref.WeakReference
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * The arity argument only goes to the Lambda superclass, and caseIndex alone chooses the branch.
 * Any value other than 0, 1 or 2 falls to the else branch, so both 3 and, for example, 7 build the
 * span and session flow providers.
 */
class ProvidersFactory(arity: Int, @JvmField val caseIndex: Int)
    : Lambda<Any?>(arity), Function0<Any?>
{
    override fun invoke(): Any?
    {
        when (caseIndex)
        {
            0 ->
            {
                val traceSource = MonitorProvider.getTraceSource()


                // The array always has exactly one slot, which holds null when getTraceSource
                // returns null, so callers must handle a null element rather than an empty array.
                return arrayOf<TraceSource?>(traceSource)
            }

            1 ->
            {
                val traceConfig = PerformanceMonitorHolder.getConfiguration()

                // Without a configuration the result is a one-element array holding null, not an
                // empty array.
                return arrayOf<ComposeTraceWrapper?>(if (traceConfig != null) ComposeTraceWrapper(traceConfig, 0) else null)
            }

            2 ->
            {
                // Reuses the cached app check service while it is still reachable
                val appCheckService = synchronized(ServiceLocator::class.java) {
                    // The check and the creation share one locked block, so two threads cannot
                    // both find the reference cleared and each build a service. The new service is
                    // held only weakly, so it is rebuilt once nothing else keeps it.
                    val cachedService = ServiceLocator.compositeRef?.get()

                    if (cachedService != null)
                    {
                        cachedService
                    }
                    else
                    {
                        AppCheckService(LiveAppChecker(), CrashCallbacks(8)).also { ServiceLocator.compositeRef = WeakReference(it) }
                    }
                }

                val appCheckProvider = ProviderWrapper(appCheckService)

                val callbacksProvider = ProviderWrapper(CrashCallbacks(6))

                val firstCallbacks = CrashCallbacks(2)

                val secondCallbacks = synchronized(ServiceLocator::class.java) {
                    CrashCallbacks(12)
                }

                // Order of the returned array: the app check wrapper, then the callbacks wrapper,
                // then the trace provider built from the two callback objects.
                return arrayOf<CoreProvider>(appCheckProvider, callbacksProvider, TraceProvider(firstCallbacks, secondCallbacks))
            }
            else ->
            {
                // This first read runs without the lock as a fast path. The read is repeated
                // inside the lock because another thread may have stored a repository between the
                // two reads.
                var spanRepository = PerformanceMonitorHolder.cachedSession?.get() as ComposeSpanRepository?

                if (spanRepository == null)
                {
                    spanRepository = synchronized(ServiceLocator::class.java) {
                        val cachedRepository = PerformanceMonitorHolder.cachedSession?.get() as ComposeSpanRepository?

                        if (cachedRepository != null)
                        {
                            return@synchronized cachedRepository
                        }

                        // A repository is built only when the state holder, the database manager
                        // and the trace configuration are all non-null. If any one is missing, the
                        // block yields null and nothing is cached, so the next call tries again.
                        val flowMetrics = ServiceLocator.getStateHolder()

                        if (flowMetrics != null)
                        {
                            val databaseHolder = ServiceLocator.getDatabaseManager()

                            val modeHandler = if (databaseHolder != null) MultiModeHandler(databaseHolder, CrashCallbacks(7), CoreSettings(26), ServiceLocator.createRequestHelper()) else null

                            if (modeHandler != null)
                            {
                                val traceConfig = PerformanceMonitorHolder.getConfiguration()

                                if (traceConfig != null)
                                {
                                    return@synchronized ComposeSpanRepository(modeHandler, flowMetrics, traceConfig, ServiceLocator.createRequestHelper()).also { PerformanceMonitorHolder.cachedSession = WeakReference(it) }
                                }
                            }
                        }

                        null
                    }
                }

                // Each slot of the returned array may be null on its own. The session flow
                // provider needs both app flow settings and a flow session context, whether or not
                // a span repository exists.
                val spanProvider = if (spanRepository != null) ComposeSpanProvider(spanRepository) else null

                val flowSettings: AppFlowSettings? = MonitorProvider.getAppFlowSettings()

                val sessionFlowProvider: SessionFlowProvider?
                if (flowSettings != null)
                {
                    val sessionContext = MonitorProvider.getFlowSessionContext()

                    sessionFlowProvider = if (sessionContext != null) SessionFlowProvider(sessionContext, flowSettings) else null
                }
                else
                {
                    sessionFlowProvider = null
                }

                return arrayOf<DefaultProvider?>(spanProvider, sessionFlowProvider)
            }
        }
    }
    /**
     * Each field holds one shared factory per branch, and every invoke builds a new array, though
     * cached parts inside it may be reused.
     */
    companion object
    {
        @JvmField
        val defaultProviders: Function0<Any?> = ProvidersFactory(0 , 0)

        @JvmField
        val coreProviders: Function0<Any?> = ProvidersFactory(0, 1)

        @JvmField
        val networkProviders: Function0<Any?> = ProvidersFactory(0, 2)

        @JvmField
        val apmProviders: Function0<Any?> = ProvidersFactory(0, 3)
    }

}
