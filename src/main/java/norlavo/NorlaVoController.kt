/*
 * Runs the session replay lifecycle by reacting to fetched feature configurations, session start
 * and end events, and sync events. onEvent queues each FeatureEvent on the "SR-ordered-exec"
 * queue. onConfigChanged applies the new settings and then does one of two things: it starts a
 * replay for the current foreground v3 session, or, when the feature is off, it wipes every stored
 * session. startNewSession resets the byte counters, marks stale RUNNING sessions as OFFLINE and
 * inserts a RUNNING metadata row. File work goes to the storage's "SR-dir-exec" queue and is
 * awaited with get(), so these methods block until that work finishes.
 */
package norlavo

import background.DelayedAction
import callables.StorageCallable
import com.bumptech.glide.e_2
import com.instabug.library.util.TimeUtils
import components.SdkProvider
import app.background.ReproConfigProvider as FeatureConfig
import app.config.NorlaVoConfigurations as FeatureConfigImpl
import app.database.QueryArg
import replay.ReplayRegistry as ReplayServiceLocator
import app.observers.DisposableRef
import app.features.FeatureEvent
import app.features.FeaturesFetchedEvent
import events.SessionEndedEvent
import events.SessionEvent
import events.SessionStartedEvent
import flags.SessionsV3Flags
import events.SessionEventListener
import logging.IBGLogger
import app.monitoring.CompressionException
import app.monitoring.SrConfig
import app.monitoring.SrMonitor
import app.tasks2.Factory
import org.json.JSONObject
import app.content.DbContentValues as RecordValues
import app.tasks2.ControllerBase
import sync.V3SessionSyncEventBus
import app.di.factory.CoreRegistry
import app.di.factory.reproConfiguration
import sessions.SessionsOperation
import app.util2.CoreSettings
import sync.SyncAllEvent
import sync.SyncEvent
import sync.SyncUuidsEvent
import app.background.ReproTask
import app.background.TaskCallable
import app.executor.OrderedExecutor
import tracking.V3SessionTracker
import app.util3.ErrorMessages
import app.util3.Logger2 as NonFatalReporter
import app.util3.joinParenthesized
import utils.reportOnFailure
import java.util.concurrent.ExecutionException
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit

/**
 * Session Replays main controller.
 * Handles feature enablement, session starts/ends and features on start execution of Session Replays.
 */
internal class NorlaVoController(provider: SdkProvider) : SessionEventListener<FeatureEvent> {

    @JvmField val storage: norlavo.SessionStorage = provider.storage
    private val syncManager: norlavo.SessionCleanupHandler = provider.syncCleanup
    @JvmField val bytesCounter: LoggingController = provider.directoryProvider
    private val executor: OrderedExecutor = provider.executor
    private val metadataRepository: norlavo.SessionMetadataStore = provider.metadataRepository
    private val uploader: app.clips.files.Operation = provider.fileOps
    private val featureConfig: FeatureConfig = provider.featureConfig
    private val configHolder: ReproTask = CoreRegistry.reproConfiguration.value
    @JvmField val monitor: SrMonitor = ReplayServiceLocator.monitor
    private val featureToggle: ReplayStateBroadcaster = provider.configHolder
    @JvmField val reporter: ControllerBase = V3SessionSyncEventBus
    private var runningTask: FutureTask<*>? = null
    @JvmField var dispatcher: DisposableRef? = null
    /**
     * Set from isEnabled only when a SessionStartedEvent arrives, and false before the first one.
     * Every SrConfig sent to the monitor carries it.
     */
    private var featureWasEnabled: Boolean = false
    private val logsWriter: SessionLogStore = ReplayServiceLocator.logsWriter

    /**
     * Instantiates a new SessionsReplays instance.
     */
    init {
        // The same SessionSyncRunnable with mode 1 is queued here and in onConfigChanged, but only
        // when both the config and the v3 flag are enabled.
        val isFeatureEnabled = (featureConfig as FeatureConfigImpl).isEnabled
        if (isFeatureEnabled && SessionsV3Flags.isEnabled()) {
            executor.enqueue(
                norlavo.SessionSyncRunnable(this, 1),
                "SR-ordered-exec"
            )
        }
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    internal fun updateSyncStatus(event: SyncEvent) {
        val repo = metadataRepository
        if (event is SyncAllEvent) {
            // Finalizing first turns stale RUNNING rows into OFFLINE, so the update below can pick
            // them up.
            finalizeOldSessions()
            val sessionsToSend = event.uuids
            runCatching {
                val values = RecordValues(2)
                values.putString("status", "READY_FOR_SYNC", true)
                // Only rows whose suuid is in the event and whose status is still OFFLINE change.
                // The argument list is the uuids followed by "OFFLINE", so its order must match
                // the placeholders in this clause.
                val where = "suuid in " + sessionsToSend.joinParenthesized() + " and status = ?"
                repo.database?.update(
                    "session_replay_metadata", values, where,
                    sessionsToSend.map { QueryArg(it, true) } + QueryArg("OFFLINE", true)
                )
            }.reportOnFailure("Something went wrong when updating v3 sync status")
            // Runs even when the update failed, because reportOnFailure does not rethrow.
            syncManager.performWork()
        } else if (event is SyncUuidsEvent) {
            // For each synced uuid, the files are deleted and awaited before the metadata row
            // goes. If a get() throws, it leaves the method, and later uuids keep both their files
            // and their rows.
            event.uuids.forEach { id ->
                storage.submitOperation(norlavo.SessionFileAction(id, 0)).get()
                repo.deleteSession(id)
            }
        }
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    internal fun onConfigChanged(event: FeaturesFetchedEvent) {
        IBGLogger.log(2, "Features configurations fetched, processing new configurations")
        // Update config parameters before handling enablement
        val config = featureConfig as FeatureConfigImpl
        // A parse failure is reported and not rethrown. Fields assigned before the failing call
        // keep their new values, and the rest of the method still runs. Keys that are absent fall
        // back to 10240 and 500.
        runCatching {
            val json = JSONObject(event.response)
            config.networkLogCharLimit = json.optInt("network_log_char_limit", 10240)
            config.instabugLogCharLimit = json.optInt("instabug_log_char_limit", 500)
            config.parseConfig(json)
        }.onFailure {
            val message = ErrorMessages.get(
                "Something Went Wrong While Handling Session Replay Configurations Change",
                it
            )
            NonFatalReporter.report(0, message, it)
            e_2.s("IBG-Core", message, it)
        }

        monitor.enabled = config.isMonitoringAvailable
        IBGLogger.log(2, "== Handling feature configuration changes")
        // Feature flags are merged into the config before configHolder is notified, so the holder
        // sees the merged state.
        CoreSettings.getInstance().getFeatureFlags()?.let {
            config.updateFeatureFlags(it.modesMap.toMap())
        }
        configHolder.onConfigurationsChanged(featureConfig)

        monitor.onConfigurationsChanged(SrConfig(featureConfig, featureWasEnabled))

        val isEnabled = config.isEnabled
        featureToggle.onStateChanged(isEnabled)
        val isVersion3 = SessionsV3Flags.isEnabled()

        if (isEnabled && isVersion3) {
            executor.enqueue(
                norlavo.SessionSyncRunnable(this, 1),
                "SR-ordered-exec"
            )

            // The StorageCallable with mode 6 is queued behind earlier "SR-dir-exec" work. A
            // non-null result is read as a session already running, and the method stops without
            // starting another.
            val isRunningTask =
                storage.executor.submitOrdered("SR-dir-exec", StorageCallable(storage, 6)).get() != null
            if (isRunningTask) {
                IBGLogger.log(2, "== A session already running, aborting session starting attempt")
                return
            }

            // retrieve latest session
            val trackerResult = V3SessionTracker.currentSession
            // A session that began in the background counts as no session, so no replay starts for
            // it.
            val session =
                if (trackerResult == null || !trackerResult.startInfo.isBackground()) trackerResult else null
            if (session != null) {
                // The start time is converted from microseconds to milliseconds, for example
                // 1,500,000 µs becomes 1500 ms.
                val time = TimeUnit.MICROSECONDS.toMillis(session.startInfo.startTimeMicros)
                startNewSession(
                    SessionStartedEvent(
                        session.id,
                        session.partialId,
                        time
                    )
                )
            } else {
                IBGLogger.log(
                    2,
                    "== Starting new session is not possible, v3 is not started"
                )
            }
        } else {
            IBGLogger.log(
                2,
                "== Feature is disabled, cleansing old files"
            )
            // Disabled path: clear the session id, stop byte logging, then remove the files of
            // every stored session (waiting on each) before its metadata row, and finally queue
            // mode 2.
            storage.updateSessionId(null)
            bytesCounter.loggingEnabled = false
            monitor.onFeatureDisabled()
            metadataRepository.getAllSessions().map { session -> session.uuid }
                .forEach { uuid ->
                    storage.submitOperation(norlavo.SessionFileAction(uuid, 0)).get()
                    metadataRepository.deleteSession(uuid)
                }
            executor.enqueue(
                norlavo.SessionSyncRunnable(this, 2),
                "SR-ordered-exec"
            )
        }
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    internal fun onSessionStateChanged(event: SessionEvent) {
        if (event is SessionStartedEvent) {
            // Recorded before startNewSession so the SrConfig sent during the start reflects the
            // state at session start.
            featureWasEnabled = (featureConfig as FeatureConfigImpl).isEnabled
            startNewSession(event)
        } else if (event == SessionEndedEvent) {
            IBGLogger.log(2, "Running session ended, waiting on pending logs")
            runningTask?.get()
            runningTask = null
            executor.enqueue(
                norlavo.SessionSyncRunnable(this, 0), "SR-ordered-exec"
            )
        }
    }

    // Events are handled one by one on the ordered executor
    override fun onEvent(event: FeatureEvent) {
        // The caller's thread only enqueues the event. Handling happens in order on
        // "SR-ordered-exec", wrapped in a DelayedAction with id 29.
        executor.enqueue(DelayedAction(29, event, this, false), "SR-ordered-exec")
    }

    /**
     * @param event
     * @throws InterruptedException
     * @throws ExecutionException
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    fun startNewSession(
        event: SessionStartedEvent
    ) {
        IBGLogger.log(2, "New session is starting")

        val config = featureConfig as FeatureConfigImpl
        // Flags are refreshed again here because session start events can arrive without a prior
        // configuration fetch. The method returns before touching storage or the monitor when the
        // feature is off.
        CoreSettings.getInstance().getFeatureFlags()?.let {
            config.updateFeatureFlags(it.modesMap.toMap())
        }
        configHolder.onConfigurationsChanged(featureConfig)
        val isEnabled = config.isEnabled
        if (!isEnabled) {
            IBGLogger.log(2, "== Feature disabled, aborting starting process")
            return
        }

        val startTime = event.startTime
        val session = event.partialId
        val sessionId = event.sessionId

        monitor.onSessionStarted(sessionId)
        monitor.onConfigurationsChanged(SrConfig(featureConfig, featureWasEnabled))
        // The id update is queued on "SR-dir-exec", so the size task submitted next on the same
        // queue comes after it.
        storage.updateSessionId(sessionId)
        val task = storage.executor.submitOrdered("SR-dir-exec", TaskCallable(9, Factory(5), storage))
        // The counters reset for the new session while the size task is still pending.
        bytesCounter.coolDownStartTime = TimeUtils.currentTimeMillis()
        bytesCounter.coolDownLogCount = 0
        bytesCounter.sessionLogSize = 0L
        bytesCounter.sessionScreenshotSize = 0L
        // Blocks for the stored size. A null result keeps the previous aggregateSize.
        val remoteSize = task.get() as Long?
        if (remoteSize != null) {
            bytesCounter.aggregateSize = remoteSize
        }
        IBGLogger.log(
            2, "== Aggregate bytes count -> " + bytesCounter.aggregateSize / BYTES_IN_MB
                    + "MB(s)"
        )
        bytesCounter.loggingEnabled = true

        // Runs after storage.updateSessionId and before the new row is inserted. The tracker's
        // current session is excluded from finalizing.
        finalizeOldSessions()

        // Fresh logs file
        logsWriter.reset()
        runCatching {
            metadataRepository.database?.let { db ->
                val values = RecordValues(2)
                values.putString("suuid", sessionId, true)
                values.putLong("start_time", startTime, true)
                // partialId is widened to Long for the column.
                values.putLong("partial_id", session.toLong(), true)
                values.putString("status", RUNNING, true)
                db.insert("session_replay_metadata", values)
            }
        }.reportOnFailure("Failed to insert SR session metadata")
        // Called even when the insert failed or the database was null, since the failure is only
        // reported.
        syncManager.performWork()
    }

    /**
     * Collects the uuids of RUNNING rows, drops the tracker's current id, and passes the rest with
     * the uploader to a SessionsOperation on "SR-dir-exec". Only the ids that the operation
     * returns become OFFLINE, and a null result changes none. Any failure goes to the monitor as
     * error "571" and is also reported.
     */
    fun finalizeOldSessions() {
        // mark all old RUNNING sessions, except the current one, as OFFLINE
        runCatching {
            IBGLogger.log(2, "== Finalizing old sessions")
            val runningSessionsSet: List<String>
            val currentRunningSessions: String?
            val oldRunningSessions =
                metadataRepository.getSessionsByStatus(RUNNING).map { session -> session.uuid }
            currentRunningSessions = V3SessionTracker.currentSession?.id
            runningSessionsSet = oldRunningSessions.filter { it != currentRunningSessions }
            (storage.submitOperation(
                SessionsOperation(runningSessionsSet, uploader)
            ).get() as List<String>?)?.forEach { id ->
                metadataRepository.updateSessionStatus(id, "OFFLINE")
            }
        }.onFailure {
            monitor.reportError(
                CompressionException(
                    "571", "Failed to finalized old SR sessions", it
                )
            )
        }.reportOnFailure("Error finalizing old SR sessions")
    }

    companion object {
        /**
         * The status written for new sessions and queried when finalizing older ones.
         */
        const val RUNNING: String = "RUNNING"
        /**
         * 1024 × 1024, used only to turn the aggregate byte count into whole megabytes for the
         * log.
         */
        private const val BYTES_IN_MB = 1048576L
    }
}
