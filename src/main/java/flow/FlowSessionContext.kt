package flow

import android.database.sqlite.SQLiteDatabase
import apm.logging.ApmLogger
import app.flow.AppFlowSettings
import flowmetrics.FlowMetrics

/** What the app flows work with: their settings and store, the APM sessions, the session counters, the logger and this launch's id. */
class FlowSessionContext(
    val appFlowConfig: AppFlowSettings,
    val flowStore: FlowStore,
    val sessionManager: ApmSessionManager,
    val flowMetrics: FlowMetrics,
    val logger: ApmLogger,
    val appLaunchId: String,
)

/** The app flows' table (apm_flow) in [database]; a failed step is logged and reported. */
class FlowStore(val database: SQLiteDatabase, private val logger: ApmLogger) {
    fun reportError(action: String, error: Throwable) {
        logger.logException("Error while trying to $action", error)
    }
}
