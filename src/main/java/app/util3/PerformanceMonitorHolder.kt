/*
 * Lazily builds the Compose performance-monitoring session, its configuration and the event
 * dispatcher, and caches them in static volatile fields. Creation goes through ServiceLocator and
 * is guarded by a lock on ServiceLocator's class, using a check, lock, recheck pattern. Because
 * JVM locks are reentrant, createSession can call getConfiguration while already holding the lock.
 * A missing dependency makes a method return null without caching anything, so a later call
 * retries. The session is held only weakly and is rebuilt once collected, while the configuration
 * is held strongly.
 */
package app.util3

import adapters.MapperAdapter
import apm.ComposeEventDispatcher as ApmConfigController
import app.common.MultiModeHandler
import app.compose.ComposeTraceConfig
import app.syrivex.ComposeSpanRepository
import app.di.factory.CoreRegistry as RemoteConfigProvider
import tasks2.NamedExecutorService
import app.executor.ExecutorHelper as ExecutorRegistry
import filters.SpanFilter
import apm.locator.ServiceLocator
import mappers.SpanMapper
import java.lang.ref.WeakReference
import org.json.JSONObject
import app.core3.FeatureHandler
import crash.CrashCallbacks as ComposeProvider
import app.util2.CoreSettings

/**
 * Singleton holder for Compose performance monitoring components
 */
abstract class PerformanceMonitorHolder {
    companion object {
        @JvmField
        @Volatile
        var configuration: ComposeTraceConfig? = null

        @JvmField
        @Volatile
        var cachedSession: WeakReference<ComposeSpanRepository>? = null

        @JvmField
        @Volatile
        var dispatcher: ApmConfigController? = null

        /**
         * Gets or creates a new performance monitoring session
         */
        @JvmStatic
        fun getSession(): ComposeSpanRepository? {
            // Fast path without the lock. A cleared reference falls through to creation.
            val session = cachedSession?.get()
            if (session != null) {
                return session
            }

            synchronized(ServiceLocator::class.java) {
                // Rechecked under the lock so two callers that both pass the fast path build only
                // one session.
                val existingSession = cachedSession
                return existingSession?.get() ?: run {
                    val newSession = createSession()
                    newSession
                }
            }
        }

        /**
         * Gets or creates the configuration instance
         */
        @JvmStatic
        fun getConfiguration(): ComposeTraceConfig? {
            val existingConfig = configuration
            if (existingConfig != null) {
                return existingConfig
            }

            synchronized(ServiceLocator::class.java) {
                return configuration ?: run {
                    // If either store is unavailable, null is returned and configuration stays
                    // null, so the next call tries again.
                    val dataStore = ServiceLocator.createPreferencesStore() ?: return null
                    val sharedPreferences = ServiceLocator.getSharedPreferences() ?: return null
                    val featureHandler = FeatureHandler(sharedPreferences, 10)

                    val apmConfigurationProvider = ServiceLocator.getConfigurationProvider()
                    ComposeTraceConfig.Companion
                    val newConfig = ComposeTraceConfig(
                        apmConfigurationProvider,
                        RemoteConfigProvider.getRemoteConfig(),
                        dataStore,
                        featureHandler
                    )
                    configuration = newConfig
                    newConfig
                }
            }
        }

        /**
         * Creates a new session instance
         */
        @JvmStatic
        fun createSession(): ComposeSpanRepository? {
            val dataCollector = ServiceLocator.getStateHolder() ?: return null
            val multiModeHandler = ServiceLocator.getDatabaseManager()?.run {
                MultiModeHandler(
                    this,
                    ComposeProvider(7),
                    CoreSettings(26),
                    ServiceLocator.createRequestHelper()
                )
            } ?: return null

            val config = getConfiguration() ?: return null

            val newSession = ComposeSpanRepository(
                multiModeHandler,
                dataCollector,
                config,
                ServiceLocator.createRequestHelper()
            )
            // Only a weak reference is kept, so callers must hold the returned session to keep it
            // alive.
            cachedSession = WeakReference(newSession)
            return newSession
        }

        /**
         * Creates the event dispatcher and stores it in [dispatcher]
         */
        @JvmStatic
        fun createDispatcher(): ApmConfigController? {
            // Fails early when no session can be built. The later getSession call is then served
            // from the cache while that session is still reachable.
            getSession() ?: return null

            ServiceLocator.createDataSource()
            ServiceLocator.createRequestHelper()
            val mapper = SpanMapper(22)
            SpanFilter(50)

            val buffer = MapperAdapter(mapper, 8)

            val config = getConfiguration() ?: return null
            val session = getSession() ?: return null
            ServiceLocator.getConfigurationProvider()
            val eventExecutor = NamedExecutorService(
                "ComposeEventDispatcher",
                ExecutorRegistry.getInstance().orderedExecutor
            )
            // Every call builds a new dispatcher and replaces the stored one.
            val dispatcher = ApmConfigController(0)
            dispatcher.eventExecutor = eventExecutor
            dispatcher.buffer = buffer
            dispatcher.configuration = config
            dispatcher.repository = session
            PerformanceMonitorHolder.dispatcher = dispatcher
            return dispatcher
        }
    }

    abstract fun toJson(): JSONObject
}
