/*
 * Holds the APM's shared services as fields of a single object and hands them out through lazy
 * getters. Each getter builds its service on first request from other getters, so asking for one
 * service can pull in the configuration provider, the database manager, the state holder and more.
 * Lazy getters are either @Synchronized or double-checked under the ServiceLocator class lock.
 * Some services are kept strongly for the life of the process, while others sit behind
 * WeakReference and are rebuilt after collection. startApm wires the runtime side: it opens a new
 * session, records cold launch timing through activity callbacks, and registers screen-loading
 * listeners on the activity lifecycle dispatcher.
 */
package apm.locator

import activity.ActivityCallback
import activity.ActivityDefaults
import app.core3.ActivityProvider
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.fragment.app.e0_2
import apm.logging.ApmLogger
import apmconfig.ApmConfigProviderImpl
import apmconfig.SessionDataHolder
import app.dispatch4.TaskDispatcher
import app.executor.ExecutorHelper
import app.executor.NamedThreadFactory
import com.instabug.library.util.threading.ReturnableSingleThreadExecutor as ReturnableExecutor
import app.platform.AppServices
import app.util2.CoreSettings
import app.util3.Logger2
import appcheck.AppCheckService
import callbacks.SwitchCallback
import com.bumptech.glide.e_2
import com.instabug.apm.d_2
import com.instabug.apm.appStateDispacher.a as ApmConfigController
import configsource.ConfigSource
import app.apm.ApmConfigProvider
import connectivity.ConnectivityListener
import connectivity.ConnectivityMonitor
import app.di.factory.CoreRegistry
import app.system.CrashReporter
import com.instabug.library.internal.storage.cache.db.DatabaseManager as DatabaseHolder
import dbaccess.Database
import dependencies.ApmDependencies
import tracking.FragmentSpansListener as LeaveDialogCallback
import dispatching.PluginDispatcher
import experiments.ExperimentsCache
import factories.FactoryCallback
import flowmetrics.FlowMetrics
import launches.AppLaunchesDbHandler
import geometry.PointConverter
import handlers.ChainedHandler
import app.lazyinit.LazyValue
import lifecycle.LifecycleTracker
import listeners.ListItemClickListener
import networkcache.NetworkRequestCache
import networktracking.NetworkTracker
import networktracking.NetworkTrackerImpl
import app.callback.InsertNonFatalTask
import options.OptionCallback
import persistence.PersistenceCache
import plugins.PluginRegistry
import prefstore.PreferencesHolder
import registry.ServiceRegistry
import reporting.CompositeReporter
import reporting.Reporter
import requests.RequestFactory
import app.sanitization.SanitizationSettings
import screens.ActivityScreen
import app.util2.CoreSettings as SelectorCallback
import sessions.SessionRepository
import sessions.SessionStore
import storage.FileStorage
import app.tasks.TaskHandler
import tasks2.NamedExecutorService
import app.bugreport2.Dispatcher
import app.dispatch2.DispatchRunnable
import app.survey.ui.BackgroundTask
import apm.AppStartPhase
import apmstages.StartEntry
import android.app.Activity
import android.os.Bundle
import config.SessionConfig
import startup.ActivityPhaseHolder
import startup.AppStartState
import state.AppDataHashFlow
import timing.ActivityLifecycleStateHolder
import util.ValuePair
import java.lang.ref.WeakReference
import java.util.UUID
import activitylifecycle.ActivityLifecycleProvider
import app.screenloading.ActivityLifecycleForwarder
import app.screenloading.FragmentSpans
import app.screenloading.ScreenLoadingFactory
import app.screenloading.ScreenLoadingInitializer
import app.screenloading.ScreenLoadingRepository
import survey.ui.TextEncoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object ServiceLocator {

    /**
     * Log tag passed with every message from logDebug, logError and logWarning.
     */
    private const val TAG = "IBG-CR"

    @JvmField
    @Volatile
    var apmConfigProvider : ApmConfigProviderImpl? = null

    /**
     * Cached result of createApmInstance, set by getApmInstance. It stays null while
     * createApmInstance returns null, so creation is attempted again on the next call.
     */
    @JvmField
    @Volatile
    var apmInstance: CrashReporter? = null

    /**
     * Shared dispatcher held by getEventDispatcherInstance. It is distinct from the new
     * TaskDispatcher that each direct call to createEventDispatcher returns.
     */
    @JvmField
    @Volatile
    var fragmentEventDispatcher: TaskDispatcher? = null

    /**
     * Callback created once by createEventDispatcher and given to every dispatcher it builds
     * afterwards.
     */
    @JvmField
    @Volatile
    var dispatcher: LeaveDialogCallback? = null

    @JvmField
    var appLaunchesHandler: AppLaunchesDbHandler? = null

    @JvmField
    @Volatile
    var apmManager: d_2? = null

    @JvmField
    var internalStorage : FileStorage? = null

    @JvmField
    var externalStorage : FileStorage? = null

    /**
     * Set by getNetworkTracker, and left null until shared preferences are available.
     */
    @JvmField
    @Volatile
    var networkTracker: NetworkTrackerImpl? = null

    /**
     * Held weakly, so getReporter builds a new Reporter once nothing else keeps the old one.
     */
    @JvmField
    @Volatile
    var reporterRef: WeakReference<Reporter>? = null

    /**
     * Held weakly, like reporterRef, and rebuilt by getCompositeReporter after collection.
     */
    @JvmField
    @Volatile
    var compositeReporterRef: WeakReference<CompositeReporter>? = null

    /**
     * Set by getAppStateEventDispatcher. It stays null while no network tracker can be built.
     */
    @JvmField
    @Volatile
    var appStateEventDispatcher: TaskDispatcher? = null

    @JvmField
    @Volatile
    var auxiliaryRef: WeakReference<Any>? = null

    @JvmField
    @Volatile
    var appStateDispatcher: ApmConfigController? = null

    @JvmField
    @Volatile
    var lifecycleTracker: LifecycleTracker? = null

    @JvmField
    @Volatile
    var trackerRef: WeakReference<Any>? = null

    // Stores the application
    @JvmField
    var application: Application? = null

    // Cached configuration provider
    @JvmField
    var configProvider: ApmConfigProvider? = null

    @JvmField
    var featureFlags: SanitizationSettings? = null

    @JvmField
    var legacyDispatcher: ApmConfigController? = null

    @JvmField
    var requestFactory: RequestFactory? = null

    // Stores thread pool executors identified by name
    @JvmField
    var threadPoolExecutors: MutableMap<String?, ThreadPoolExecutor?>? = null

    @JvmField
    var apmDependencies: ApmDependencies? = null

    @JvmField
    var networkManager: PluginDispatcher? = null

    @JvmField
    var sessionManager: InsertNonFatalTask? = null

    @JvmField
    var eventDispatcher: TaskDispatcher? = null

    @JvmField
    var persistenceCache: PersistenceCache? = null

    /**
     * Built once by createDataSource. Its type is sessions.SessionStore, not the
     * session.SessionStore held in the sessions field.
     */
    @JvmField
    var dataSource: SessionStore? = null

    /**
     * Weak holder behind getStateHolder. After the FlowMetrics is collected, the next call stores
     * a new instance.
     */
    @JvmField
    var sessionRef: WeakReference<FlowMetrics>? = null

    @JvmField
    var apmStateRef: WeakReference<Any>? = null

    @JvmField
    var pluginRegistryRef: WeakReference<PluginRegistry>? = null

    /**
     * Read and filled by ProvidersFactory's branch 2 under the class lock.
     */
    @JvmField
    var compositeRef: WeakReference<AppCheckService>? = null

    @JvmField
    var sdkConfigurator: Database? = null

    @JvmField
    var taskRunner: TaskHandler? = null

    // Stores a weak reference to the database manager
    // Weak reference allows garbage collection if no longer referenced elsewhere
    @JvmField
    var databaseManagerRef: WeakReference<DatabaseHolder>? = null

    @JvmField
    var timeProvider: Dispatcher? = null

    @JvmField
    var networkRequestCache: NetworkRequestCache? = null

    @JvmField
    var connectivityMonitor: ConnectivityMonitor? = null

    @JvmField
    var connectivityListener: ConnectivityListener? = null

    @JvmField
    var apmContainer : CrashReporter? = null

    @JvmField
    var contextHolder: ActivityScreen? = null

    /**
     * Built inside createApmInstance when a database manager exists. Otherwise it stays null, and
     * later calls to that method try again.
     */
    @JvmField
    @Volatile
    var sessionDataHolder: SessionDataHolder? = null

    /** The APM's sessions: each start of the SDK begins a new one (startApm), which the APM's records belong to. */
    @JvmField
    @Volatile
    var sessions: session.SessionStore? = null

    /** The screen loading's listeners, which the APM's activity lifecycle dispatcher holds only weakly. */
    private var screenLoading: List<lifecycle.ActivityLifecycleListener> = emptyList()

    /** The application lifecycle callbacks registered by the last startApm, with their application. */
    private var lifecycleCallbacks: List<Pair<Application, Application.ActivityLifecycleCallbacks>> = emptyList()

    /**
     * The APM starts with the SDK's build, in the app's creation, while it is enabled: a new APM session
     * (BackgroundTask kind 2); the cold launch, followed from here to the first activity's start
     * (DispatchRunnable kind 21), which becomes a row of app_launch with its stages' end times; and each
     * activity's and fragment's screen loading.
     */
    @JvmStatic
    fun startApm(application: Application) {
        // Returns before touching any state when APM is disabled, so the sessions and callbacks
        // from an earlier call stay as they were.
        if (!getConfigurationProvider().isEnabled()) return
        // Each call replaces the session store, so records from then on belong to the new store.
        val store = session.SessionStore().also { sessions = it }
        store.pluginDispatcher = plugin.PluginDispatcher(null, null)
        // The session id is a new random UUID. run is called directly rather than submitted to an
        // executor.
        BackgroundTask(AppDataHashFlow(ValuePair(SessionConfig(UUID.randomUUID().toString(), "V3"), store)), 2).run()
        // This holder's timestamp marks app creation and is the reference point for the launch
        // duration below.
        val created = ActivityLifecycleStateHolder()
        val start = AppStartState().apply { tracking = true; coldStart = true }
        // Every phase gets an entry up front, so the !! lookups below cannot miss a key. Only
        // APP_CREATION is ended here.
        AppStartPhase.values().forEach { start.stages[it] = StartEntry() }
        start.stages[AppStartPhase.APP_CREATION]!!.endTime = created.timestamp()
        val launches = AppLaunchesDbHandler().apply { databaseManager = getDatabaseManager(); logger = createRequestHelper() }
        // Called by the phase holder with the screen and launch type. The duration is
        // ACTIVITY_START's end time minus the creation timestamp: an end of 1500 and a creation of
        // 1000 give 500. When that stage never ended, the creation timestamp itself is used as the
        // end. Stage end times are stored keyed by phase name.
        val phases = ActivityPhaseHolder(start, true) { screen, type ->
            val end = start.stages[AppStartPhase.ACTIVITY_START]!!.endTime ?: created.timestamp()
            launches.insertAppLaunch(store.getCurrentSession()?.id, type, screen, created.elapsedTime(),
                end - created.timestamp(), start.stages.mapKeys { it.key.name }.mapValues { it.value.endTime })
        }
        // Unregisters the callbacks from any earlier startApm before registering new ones, so a
        // repeated start does not record launches or screen loads twice.
        lifecycleCallbacks.forEach { (app, callbacks) -> app.unregisterActivityLifecycleCallbacks(callbacks) }
        lifecycleCallbacks = emptyList()
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Only the first created activity sets ACTIVITY_CREATION's end time; later
                // activities leave it untouched.
                start.stages[AppStartPhase.ACTIVITY_CREATION]!!.run { if (endTime == null) endTime = ActivityLifecycleStateHolder().timestamp() }
            }

            // Every activity start, not only the first, runs a DispatchRunnable with the phase
            // holder and a new timing holder.
            override fun onActivityStarted(activity: Activity) =
                DispatchRunnable(phases, activity, ActivityLifecycleStateHolder(), 21).run()

            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        }.also { lifecycleCallbacks = lifecycleCallbacks + (application to it) })
        // Each activity's screen loading (ScreenLoadingFactory's callbacks over the screen-loading repository, on its
        // executor, through the APM's activity lifecycle dispatcher) and each fragment's (FragmentSpans).
        val dispatcher = ActivityLifecycleProvider.getDispatcher()
        // Removes the listeners added by the previous call first. Because the dispatcher keeps
        // them only weakly, the screenLoading field must hold the new ones strongly.
        screenLoading.forEach { dispatcher.removeCallback(it) }
        // On creation this executor has one thread and an unbounded queue, so both screen-loading
        // listeners' tasks run one at a time, in submission order.
        val executor = getThreadPoolExecutor("screen-loading-executor")!!
        screenLoading = listOf(
            ScreenLoadingFactory(executor, TextEncoder(14), getConfigurationProvider(), createRequestHelper()).transform(ScreenLoadingRepository()),
            ScreenLoadingInitializer(getConfigurationProvider(), getTaskRunner()!!, executor, createRequestHelper())
        )
        screenLoading.forEach { dispatcher.addCallback(it) }
        // Also recorded in lifecycleCallbacks, so the next startApm can unregister it.
        application.registerActivityLifecycleCallbacks(ActivityLifecycleForwarder(dispatcher, FragmentSpans()).also { lifecycleCallbacks = lifecycleCallbacks + (application to it) })
    }

    @JvmStatic
    @Synchronized
    fun getExecutor(key: String?): Executor?
    {
        return ExecutorHelper.getExecutor(key)
    }

    /**
     * Creates a new [TaskDispatcher] instance for handling fragment-related events.
     *
     * @return A configured TaskDispatcher instance
     */
    @JvmStatic
    fun createEventDispatcher(): TaskDispatcher?
    {
        val selector = SelectorCallback(27)

        val configurationProvider = getConfigurationProvider()

        // Double-checked creation. The callback is built once under the class lock and shared by
        // every dispatcher this method returns, so only the first call's selector reaches it.
        val callback = dispatcher ?: synchronized(ServiceLocator::class.java) {
            dispatcher ?: LeaveDialogCallback(selector, createDataSource()).also { dispatcher = it }
        }

        // Each call wraps the shared ordered executor in a new named service.
        val executorService = NamedExecutorService("FragmentEventDispatcher", ExecutorHelper.getInstance().orderedExecutor)

        return TaskDispatcher(
            configurationProvider,
            callback,
            selector,
            executorService,
            createRequestHelper()
        )
    }

    @JvmStatic
    @Synchronized
    fun getThreadPoolExecutor(key: String): ThreadPoolExecutor?
    {
        // The map is created on first use. The method is synchronized, so the lookup and the put
        // cannot interleave, and each name maps to exactly one executor.
        threadPoolExecutors = threadPoolExecutors ?: ConcurrentHashMap()

        val executor = threadPoolExecutors!![key]

        if (executor == null)
        {
            // One core thread, a maximum of one thread and an unbounded queue, so tasks run one at
            // a time, in order. The 30-minute keep-alive applies only to threads beyond the core
            // count, of which there are none, unless core timeout is turned on.
            val executor = ThreadPoolExecutor(1, 1, 30, TimeUnit.MINUTES, LinkedBlockingQueue(), NamedThreadFactory(key))

            threadPoolExecutors!!.put(key, executor)

            return executor
        }

        return executor
    }

    @JvmStatic
    fun getApmInstance(): CrashReporter?
    {
        // The @Volatile field is read without the lock and then again inside it. A null result is
        // not cached, so callers retry creation while its inputs are missing.
        return apmInstance ?: synchronized(ServiceLocator::class.java) {
            apmInstance ?: createApmInstance().also { apmInstance = it }
        }
    }

    /**
     * Returns the shared [TaskDispatcher] for fragment events, creating it on first use.
     *
     * @return The shared fragment event TaskDispatcher
     */
    @JvmStatic
    fun getEventDispatcherInstance(): TaskDispatcher?
    {
        return fragmentEventDispatcher
            ?: synchronized(ServiceLocator::class.java) {
                // Takes the same class lock that createEventDispatcher takes for its callback. JVM
                // monitors are reentrant, so the nested acquire does not block.
                fragmentEventDispatcher ?: createEventDispatcher().also { fragmentEventDispatcher = it }
            }
    }

    @JvmStatic
    fun createPreferencesStore(): ActivityProvider?
    {
        // Returns null while no shared preferences are available, and in that case
        // getNetworkTracker cannot build a tracker.
        val preferences = getSharedPreferences() ?: return null
        return ActivityProvider(preferences)
    }

    @JvmStatic
    fun getLifecycleTracker(): LifecycleTracker
    {
        return lifecycleTracker ?: synchronized(ServiceLocator::class.java) {
            lifecycleTracker ?: LifecycleTracker().also { lifecycleTracker = it }
        }
    }

    @JvmStatic
    fun logDebug(message: String) {
        e_2.q(TAG, message)
    }


    @JvmStatic
    fun logError(message: String, throwable: Throwable?) {
        // Uses the three-argument call when a throwable is given, and the message-only call
        // otherwise.
        if (throwable != null) {
            e_2.s(TAG, message, throwable)
        } else {
            e_2.r(TAG, message)
        }
    }

    @JvmStatic
    fun logWarning(message: String) {
        e_2.w(TAG, message)
    }

    @JvmStatic
    @Synchronized
    fun getConfigurationProvider(): ApmConfigProvider {
        // Built once, under this method's lock, from the remote config and the registry's config
        // source. Nearly every other getter here calls this method, so it is the root dependency
        // of the graph.
        if (configProvider == null) {
            configProvider = ApmConfigProviderImpl(
                CoreRegistry.getRemoteConfig(),
                ServiceRegistry.configSource.value as ConfigSource
            )
        }
        return configProvider!!
    }

    @JvmStatic
    fun roundPoint(packed: Long): Long {
        // Unpacks both coordinates, rounds each to the nearest integer and repacks them. For
        // example, x 2.5 and y -1.4 become 3 and -1.
        val x: Int = Math.round(PointConverter.getX(packed)).toInt()
        val y: Int = Math.round(PointConverter.getY(packed)).toInt()
        return packInts(x, y)
    }

    @JvmStatic
    fun reportResult(result: Result<*>, message: String, throwable: Boolean) {
        // Both blocks act only on a failed Result, and a success logs nothing. The exception's
        // message, or an empty string, is appended to the given text. The throwable flag decides
        // only whether logError also receives the exception.
        result.exceptionOrNull()
            ?.let { Logger2.report(0, message + (it.message ?: ""), it) }
        result.exceptionOrNull()
            ?.let { logError(message + (it.message ?: ""), if (throwable) it else null) }
    }


    @JvmStatic
    fun createFragmentFactory(): e0_2? {
        createRequestHelper()
        return e0_2()
    }

    @JvmStatic
    fun createRequestHelper(): ApmLogger {
        // Every call returns a new logger over the shared configuration provider. Nothing is
        // cached, so callers that need one instance must keep it.
        return ApmLogger(getConfigurationProvider())
    }

    /**
     * Gets the RequestFactory instance, creating it on first use.
     * @return RequestFactory instance
     */
    @JvmStatic
    @Synchronized
    fun getRequestFactory(): RequestFactory? {
        if (requestFactory == null) {
            requestFactory = RequestFactory()
        }
        return requestFactory
    }

    @JvmStatic
    @Synchronized
    fun getExternalStorage(): FileStorage? {
        // Stays null until a context is available, and creation is retried on each later call.
        // Internal storage passes 0 to FileStorage, and this method passes 1.
        if (externalStorage == null) {
            getContext()?.let {
                externalStorage = FileStorage(it, 1)
            }
        }
        return externalStorage
    }

    @JvmStatic
    @Synchronized
    fun createDataSource(): SessionRepository? {
        if (dataSource == null) {
            // Builds a two-link handler chain whose second link has its own logger. The head of
            // the chain goes both to the plugin dispatcher and to the store.
            val handler = ChainedHandler(15)
            handler.next = ChainedHandler(createRequestHelper(), 8)
            val logger = createRequestHelper()
            val valueHandler = PluginDispatcher(4, handler, logger, false)
            // The configuration provider fills two constructor slots with the same instance.
            dataSource = SessionStore(
                getConfigurationProvider(),
                getConfigurationProvider(),
                valueHandler,
                handler,
                logger
            )
        }
        return dataSource
    }

    /**
     * Gets or creates the default TaskDispatcher instance.
     *
     * @return TaskDispatcher instance
     */
    @JvmStatic
    @Synchronized
    fun getDefaultEventDispatcher(): TaskDispatcher? {
        if (eventDispatcher == null) {
            eventDispatcher = TaskDispatcher(14)
        }
        return eventDispatcher
    }

    /**
     * Gets the cached PluginRegistry, creating a new one when the cached one is gone.
     * @return PluginRegistry instance
     */
    @JvmStatic
    @Synchronized
    fun getPluginRegistry(): PluginRegistry? {
        // The registry is held only weakly. After it is collected, a new one with new factories
        // and callbacks is built and replaces the reference.
        val existing = pluginRegistryRef?.get()
        if (existing != null) {
            return existing
        }

        val activityCallback = ActivityCallback(11)
        return PluginRegistry().also {
            it.primaryFactory = FactoryCallback(8)
            it.secondaryFactory = FactoryCallback(10)
            it.appServices = AppServices
            it.callback = SwitchCallback(9)
            it.activityCallback = activityCallback
            pluginRegistryRef = WeakReference(it)
        }
    }

    @JvmStatic
    fun getAppStateDispatcher(): ApmConfigController? {
        return appStateDispatcher ?: synchronized(ServiceLocator::class.java) {
            // Uses the same double-checked pattern as getApmInstance. The executor wraps the
            // shared ordered executor under its own name.
            appStateDispatcher ?: ApmConfigController(
                NamedExecutorService("app_state_dispatcher_executor", ExecutorHelper.getInstance().orderedExecutor)
            ).also { appStateDispatcher = it }
        }
    }

    /**
     * Gets the state holder instance, creating a new one when the cached one is gone.
     * @return FlowMetrics instance
     */
    @JvmStatic
    @Synchronized
    fun getStateHolder(): FlowMetrics? {
        // Replaces the reference when it is absent or its target was collected. Callers that need
        // the same instance later must keep the result strongly.
        if (sessionRef?.get() == null) {
            sessionRef = WeakReference(FlowMetrics())
        }
        return sessionRef!!.get()
    }

    @JvmStatic
    @Synchronized
    fun getTimeProvider(): Dispatcher? {
        val provider = timeProvider ?: Dispatcher(null, 17)
        timeProvider = provider
        return provider
    }

    @JvmStatic
    @Synchronized
    fun getInternalStorageOrNull(): FileStorage? {
        if (internalStorage == null) {
            getContext()?.let {
                internalStorage = FileStorage(it, 0)
            }
        }
        return internalStorage
    }
    @JvmStatic
    @Synchronized
    fun getSharedPreferences(): SharedPreferences? {
       return PreferencesHolder.preferences.value
    }

    @JvmStatic
    fun getContext(): Context? {
        synchronized(ServiceLocator::class.java) {
            // The stored application takes precedence. Otherwise ActivityProvider's context is
            // used, but only when it reports having one. If neither exists, the result is null,
            // and the storage getters and getDatabaseManager then build nothing.
            return application ?: if (ActivityProvider.hasContext()) ActivityProvider.getContext() else null
        }
    }

    // Packs x into the high and y into the low 32 bits
    @JvmStatic
    fun packInts(x: Int, y: Int): Long {
        // Masking to 32 bits keeps a negative y from sign-extending over x's bits. For example, x
        // 1 and y -1 give 0x00000001FFFFFFFF.
        val ux = x.toLong() and 0xFFFFFFFFL
        val uy = y.toLong() and 0xFFFFFFFFL
        return ux shl 32 or uy
    }

    /**
     * Gets or creates a TaskHandler instance.
     *
     * @return TaskHandler instance
     */
    @JvmStatic
    @Synchronized
    fun getTaskRunner(): TaskHandler? {
        val runner = taskRunner ?: TaskHandler(7)
        taskRunner = runner
        return runner
    }

    @JvmStatic
    @Synchronized
    fun getNetworkRequestCache(): NetworkRequestCache? {
        if (networkRequestCache == null) {
            val internalStorage = getInternalStorageOrNull()
            val externalStorage = getExternalStorage()

            // The cache is built only when both storages exist, which requires a context. Until
            // then the method returns null, and the next call tries again.
            if (internalStorage != null && externalStorage != null) {
                networkRequestCache = NetworkRequestCache(
                    internalStorage,
                    externalStorage,
                    CoreSettings(21),
                    getConfigurationProvider(),
                    createRequestHelper(),
                    ListItemClickListener(1)
                )
            }
        }
        return networkRequestCache
    }

    @JvmStatic
    @Synchronized
    fun getSessionManager(): InsertNonFatalTask? {
        if (sessionManager == null) {
            sessionManager = InsertNonFatalTask(
                3,
                getDatabaseManager(),
                createRequestHelper()
            ).also { sessionManager = it }
        }
        return sessionManager
    }

    /**
     * Gets or creates the Database instance.
     *
     * @return Database instance
     */
    @JvmStatic
    @Synchronized
    fun getSdkConfigurator(): Database? {
        if (sdkConfigurator == null) {
            sdkConfigurator = Database().apply {
                databaseHolder = getDatabaseManager()
                logger = createRequestHelper()
                taskHandler = getTaskRunner()
            }.also { sdkConfigurator = it }
        }
        return sdkConfigurator
    }

    /**
     * Gets or re-creates the database manager instance.
     * Uses weak references to prevent memory leaks while allowing garbage collection
     * when all strong references are released. The method is thread-safe.
     *
     * @return DatabaseManager instance or null if it cannot be created
     */
    private val sessionObservers = session.SessionObservers()

    /** The observers told of each new APM session. */
    @JvmStatic
    fun getSessionObservers(): session.SessionObservers = sessionObservers

    /**
     * The manager is fetched from DatabaseHolder.getInstance only when the reference is missing or
     * collected and a context exists. An exception there is logged and swallowed, so the method
     * returns null instead of throwing. The final read goes through the weak reference, so every
     * caller must handle null.
     */
    @JvmStatic
    @Synchronized
    fun getDatabaseManager(): DatabaseHolder? {
        var manager: DatabaseHolder? = null

        if (databaseManagerRef == null || databaseManagerRef!!.get() == null) {
            if (getContext() != null) {

                try {
                    databaseManagerRef = WeakReference(DatabaseHolder.getInstance())
                } catch (e: Exception) {
                    createRequestHelper().printError("Error while getting database manager: ${e.message}")
                }
            }
        }

        if (databaseManagerRef != null && databaseManagerRef!!.get() != null) {
            manager = databaseManagerRef!!.get()
        }
        return manager
    }

    @JvmStatic
    fun createWebViewExecutor(): NamedExecutorService? {
        return NamedExecutorService("WebViewExecutor", ExecutorHelper.getInstance().orderedExecutor)
    }

    /**
     * Gets the PluginDispatcher instance, creating it on first use.
     * @return PluginDispatcher instance
     */
    @JvmStatic
    @Synchronized
    fun getNetworkManager(): PluginDispatcher? {
        if (networkManager == null) {
            networkManager = PluginDispatcher(3).apply {
                createRequestHelper()
                databaseHolder = getDatabaseManager()
                logger = createRequestHelper()
            }.also { networkManager = it }
        }
        return networkManager
    }

    @JvmStatic
    @Synchronized
    fun getApmDependencies(): ApmDependencies? {
        if (apmDependencies == null) {
            // Assigns the network dispatcher, the non-fatal task and the state holder. The calls
            // whose results are not assigned still create and cache the data source and the
            // configuration provider.
            apmDependencies = ApmDependencies().apply {
                networkDispatcher = getNetworkManager()
                nonFatalTask = getSessionManager()
                createRequestHelper()
                createDataSource()
                flowMetrics = getStateHolder()
                getConfigurationProvider()
            }.also { apmDependencies = it }
        }
        return apmDependencies
    }

    @JvmStatic
    fun getReporter(): Reporter? {
        // Double-checked on the weak reference. With no database manager, the reference is set to
        // null and null is returned. A returned Reporter can be collected once callers drop it, so
        // repeated calls may yield different instances.
        if (dereference(reporterRef) == null) {
            synchronized(ServiceLocator::class.java) {
                if (dereference(reporterRef) == null) {
                    val manager = getDatabaseManager()
                    reporterRef = manager?.let { WeakReference(Reporter(it, createRequestHelper())) }
                }
            }
        }
        return dereference(reporterRef)
    }

    @JvmStatic
    @Synchronized
    fun getApmContainer(): CrashReporter? {
        // Builds the container only when a database manager exists. Otherwise null is returned and
        // later calls try again. Once built, the strong field keeps the container for good.
        var container = apmContainer
        if (container == null) {
            val manager = getDatabaseManager()
            val databaseLogger = createRequestHelper()
            val experimentsCache = ExperimentsCache()
            val database = if (manager != null) {
                Database(manager, databaseLogger, experimentsCache, false)
            } else {
                null
            }
            val metricsHolder = getStateHolder()
            val configurationProvider = getConfigurationProvider()
            val containerLogger = createRequestHelper()
            if (database != null && metricsHolder != null && configurationProvider != null) {
                container = CrashReporter()
                container.store = database
                container.handler = metricsHolder
                container.tracker = configurationProvider
                container.provider = containerLogger
                val executor: ReturnableExecutor = ExecutorHelper.getReturnableSingleThreadExecutor("ApmExperiments")
                container.worker = executor
            }
        }
        apmContainer = container
        return container
    }

    @JvmStatic
    fun getCompositeReporter(): CompositeReporter? {
        // Needs a reporter, a state holder and a network tracker, and if any is null the reference
        // is left null. getReporter and getNetworkTracker take the same class lock again, which
        // the reentrant monitor allows.
        if (dereference(compositeReporterRef) == null) {
            synchronized(ServiceLocator::class.java) {
                if (dereference(compositeReporterRef) == null) {
                    val reporter = getReporter()
                    val metricsHolder = getStateHolder()
                    val networkTracker = getNetworkTracker()
                    compositeReporterRef =
                        if (reporter != null && metricsHolder != null && networkTracker != null)
                            WeakReference(
                                CompositeReporter(
                                    reporter,
                                    metricsHolder,
                                    networkTracker,
                                    createRequestHelper()
                                )
                            )
                        else
                            null
                }
            }
        }
        return dereference(compositeReporterRef)
    }

    @JvmStatic
    @Synchronized
    fun getConnectivityMonitor(context: Context, isMainThread: Boolean): ConnectivityMonitor {
        // Only the first call's context and isMainThread are used. Later calls get the same
        // monitor whatever they pass.
        if (connectivityMonitor == null) {
            connectivityMonitor = ConnectivityMonitor(context, isMainThread)
        }
        return connectivityMonitor!!
    }

    @JvmStatic
    fun <T> dereference(reference: WeakReference<T>?): T? {
        return reference?.get()
    }

    @JvmStatic
    fun getAppStateEventDispatcher(): TaskDispatcher? {
        if (appStateEventDispatcher == null) {
            synchronized(ServiceLocator::class.java) {
                // Built only once a network tracker exists. Two separate OptionCallback instances
                // are built with the same argument.
                if (appStateEventDispatcher == null) {
                    val networkTracker: NetworkTracker? = getNetworkTracker()
                    val configurationProvider = getConfigurationProvider()
                    appStateEventDispatcher =
                        if (networkTracker != null && configurationProvider != null) {

                            TaskDispatcher(
                                networkTracker,
                                configurationProvider,
                                OptionCallback(13),
                                OptionCallback(13),
                                createWebViewExecutor(),
                            )
                        } else {
                            null
                        }
                }
            }
        }
        return appStateEventDispatcher
    }

    @JvmStatic
    fun getNetworkTracker(): NetworkTracker? {
        // The fast path returns the @Volatile field without locking. Inside the lock the field is
        // checked again, and a tracker is built only when a preferences store exists, so null is
        // returned before that.
        if (networkTracker != null) {
            return networkTracker
        }
        synchronized(ServiceLocator::class.java) {
            if (networkTracker == null) {
                val configurationProvider = getConfigurationProvider()
                val preferencesStore = createPreferencesStore()
                val remoteConfig = CoreRegistry.getRemoteConfig()
                networkTracker =
                    if (preferencesStore != null && configurationProvider != null) NetworkTrackerImpl(
                        configurationProvider,
                        remoteConfig,
                        preferencesStore
                    ) else null
            }
            return networkTracker
        }
    }

    @JvmStatic
    fun createApmInstance(): CrashReporter? {
        // The session data holder is looked up or built under a double-checked lock. When no
        // database manager exists, null is stored and the method returns null.
        var holder = sessionDataHolder
        var container: CrashReporter? = null
        if (holder == null) {
            synchronized(ServiceLocator::class.java) {
                holder = sessionDataHolder
                if (holder == null) {
                    val manager = getDatabaseManager()
                    if (manager == null) {
                        holder = null
                    } else {
                        val logger = createRequestHelper()
                        val sharedValue: LazyValue = ActivityDefaults.sharedValue
                        holder = SessionDataHolder(manager, logger)
                    }
                    sessionDataHolder = holder
                }
            }
        }
        // A container is built only when both holders exist. Its handler is the no-argument
        // ApmConfigProviderImpl shared through apmConfigProvider, which is a different instance
        // from the one getConfigurationProvider returns.
        val metricsHolder = getStateHolder()
        if (holder != null && metricsHolder != null) {
            var providerImpl = apmConfigProvider
            if (providerImpl == null) {
                synchronized(ServiceLocator::class.java) {
                    providerImpl = apmConfigProvider
                    if (providerImpl == null) {
                        providerImpl = ApmConfigProviderImpl()
                        apmConfigProvider = providerImpl
                    }
                }
            }
            val configurationProvider = getConfigurationProvider()
            val logger = createRequestHelper()
            // Each successful call builds a new container; caching it is left to getApmInstance.
            container = CrashReporter()
            container.store = holder
            container.handler = providerImpl
            container.tracker = metricsHolder
            container.provider = configurationProvider
            container.worker = logger
        }
        return container
    }
}
