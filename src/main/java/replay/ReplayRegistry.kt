package replay

import app.config.NorlaVoConfigurations
import app.di.factory.CoreRegistry
import app.analytics.ScreenshotsAnalyticsEventBus
import app.core3.ActivityProvider
import app.monitoring.LoggingMonitor
import app.monitoring.MonitoringStore
import app.monitoring.ScreenshotLoader
import app.monitoring.SrMonitor
import norlavo.LoggingController
import norlavo.NorlaVoDefaults
import norlavo.SessionLogStore
import norlavo.SessionStorage
import storage.CacheStorage
import app.clips.files.Operation
import app.clips.files.SessionOperation
import app.databaseholder.DatabaseHolder
import com.instabug.library.networkv2.NetworkManager
import components.SdkProvider
import norlavo.NorlaVoController
import norlavo.ReplayStateBroadcaster
import norlavo.SessionCleanupHandler
import norlavo.SessionMetadataStore
import tracking.V3SessionTracker

/**
 * The session replay's shared services, each made on first use: its limits (the defaults until
 * the features response changes them), its files, its logging limits, its log store and its
 * monitor, which share one logging monitor.
 */
internal object ReplayRegistry {
    val configurations = lazy {
        NorlaVoConfigurations(
            NorlaVoDefaults.norlaVoMaxSdkMb.second,
            NorlaVoDefaults.norlaVoMaxSessionMb.second,
            NorlaVoDefaults.norlaVoMaxSessionScreenshotsMb.second,
            NorlaVoDefaults.norlaVoSamplingRate.second,
            NorlaVoDefaults.norlaVoMaxLogs.second,
        )
    }

    val storage = lazy { SessionStorage(CoreRegistry.orderedExecutor()) }

    val loggingController = lazy { LoggingController(configurations.value) }

    val logStore = lazy {
        SessionLogStore(CoreRegistry.orderedExecutor(), storage.value, loggingController.value, loggingMonitor.value)
    }

    val loggingMonitor = lazy { LoggingMonitor() }

    /** The log store, as the controller starts each session's logs file afresh with it. */
    val logsWriter: SessionLogStore
        get() = logStore.value

    private val monitorLoader = ScreenshotLoader()

    private val monitorLazy = lazy {
        SrMonitor(
            CoreRegistry.orderedExecutor(), loggingMonitor.value, MonitoringStore(CoreRegistry.orderedExecutor(), monitorLoader),
            monitorLoader, ScreenshotsAnalyticsEventBus, configurations.value, { V3SessionTracker.currentSession?.id },
        )
    }

    /** Monitors the running v3 session; its data lives under the cache directory of the app that asks for it. */
    val monitor: SrMonitor
        get() = monitorLazy.value.also {
            monitorLoader.filePath = ActivityProvider.getApplicationContext()?.let { CacheStorage.getCacheDirectory(it).path }
        }

    /** The replays' records (session_replay_metadata) in the SDK's database. */
    fun metadataStore() = SessionMetadataStore(DatabaseHolder.getInstance().getDatabase())

    /**
     * The session replay's controller, which each build of the SDK starts afresh: it hears the fetched
     * features and the v3 sessions' starts and ends; an ended session's logs are copied and its
     * screenshots zipped for the upload. Null before the SDK is built.
     */
    @Volatile
    var controller: NorlaVoController? = null

    fun startController() {
        val metadata = metadataStore()
        controller = NorlaVoController(
            SdkProvider(
                storage.value, SessionCleanupHandler(NetworkManager(), metadata, storage.value, configurations.value),
                loggingController.value, CoreRegistry.orderedExecutor(), metadata,
                Operation { NorlaVoDefaults.defaultOperation.invoke(it); SessionOperation(4).invoke(it) },
                configurations.value, ReplayStateBroadcaster(),
            )
        )
    }
}
