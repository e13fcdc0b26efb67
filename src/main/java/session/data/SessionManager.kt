package session.data

import android.app.Activity
import app.content.DbContentValues
import app.core5.SessionInfoFactory
import app.coreevents.SdkStopEvent
import app.lifecycle.SessionWriteTask
import app.report.ReportCollector
import events.FlagEvent
import events.ResumeEvent
import app.session2.ReportConfig
import app.session2.SyncExecutors
import events.SessionEndedEvent
import events.SessionStartedEvent
import replay.ReplayRegistry
import java.util.UUID
import java.util.concurrent.ExecutorService
import org.json.JSONObject
import session.config.SessionConfigs
import session.config.SessionSettings
import session.source.SessionDataSource

/**
 * Starts and ends sessions on [executor]: a started session gets its session_table row, then its
 * experiments and feature flags; an ended one gets its duration, any rating dialog detection and the
 * user's attributes as they are then (app.core5.SessionInfoFactory).
 */
class SessionManager(
    @JvmField val executor: ExecutorService,
    private val dataSource: SessionDataSource,
    private val configs: SessionConfigs,
    private val settings: SessionSettings
) {
    class Session(val id: String, val serial: Long, val startMicros: Long, val startMillis: Long = System.currentTimeMillis()) {
        var ratingShownMicros = 0L
        var ratingShownWallMicros = 0L
        var ratingDialogDetection: String? = null
    }

    @Volatile
    var currentSession: Session? = null
        private set

    fun onEvent(event: Any) {
        when (event) {
            is ResumeEvent -> start()
            is FlagEvent -> if (!event.foreground) stop()
            is SdkStopEvent -> stop()
        }
    }

    /** An activity created with no session running starts one, as the app's launch does. */
    fun onActivityCreated(activity: Activity) {
        start()
    }

    fun start() {
        if (currentSession != null) return
        val id = UUID.randomUUID().toString()
        val startMicros = System.nanoTime() / 1000
        val values = DbContentValues(8).apply {
            putString("session_id", id, true)
            putLong("nano_start_time", startMicros, false)
            putLong("foreground_start_time", System.currentTimeMillis() * 1000, false)
            putString("sync_status", "OFFLINE", true)
            configs.putClientInfo(this)
        }
        val serial = dataSource.insert(values)
        val session = Session(id, serial, startMicros)
        currentSession = session
        replay()?.onEvent(SessionStartedEvent(id, serial.toInt(), session.startMillis))
        executor.execute(SessionWriteTask(SessionWriteTask.TASK_TYPE_EXPERIMENTS, serial))
        executor.execute(SessionWriteTask(1, serial))
    }

    fun stop() {
        val session = currentSession ?: return
        currentSession = null
        val duration = System.nanoTime() / 1000 - session.startMicros
        dataSource.finish(session.serial, duration, session.ratingDialogDetection, SessionInfoFactory.create(object : ReportCollector {}).d)
        settings.saveDuration(session.id, duration)
        replay()?.onEvent(SessionEndedEvent)
        // The ended session goes up with the next sync.
        SyncExecutors.INSTANCE.submit(ReportConfig.DEFAULT)
        // So do the non-fatals kept since the last sync, once its interval (a day) has passed (app.tasks.DispatchTask kind 9).
        (app.util2.CorePreferences.getInstance()?.preferences as android.content.SharedPreferences?)
            ?.let { app.executor.ExecutorHelper.execute(app.tasks.DispatchTask(app.core3.ActivityProvider(it), 9)) }
    }

    /** Session replay, once the SDK's build has started it, hears of each session's start and end. */
    private fun replay() = ReplayRegistry.controller

    fun onRatingDialogShown(micros: Long, wallMicros: Long) {
        currentSession?.apply {
            ratingShownMicros = micros
            ratingShownWallMicros = wallMicros
        }
    }

    /** A dialog closed after it showed in this session is recorded: when it showed and how long it stayed. */
    fun onRatingDialogClosed(micros: Long, wallMicros: Long) {
        val session = currentSession ?: return
        if (session.ratingShownMicros == 0L) return
        val shownFor = micros - session.ratingShownMicros
        session.ratingDialogDetection = JSONObject()
            .put("start", session.ratingShownMicros - session.startMicros)
            .put("duration", shownFor)
            .put("shown_at", if (session.ratingShownWallMicros != 0L) session.ratingShownWallMicros else wallMicros - shownFor)
            .toString()
        session.ratingShownMicros = 0L
    }
}
