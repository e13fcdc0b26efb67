package app.session2

import app.content.DbContentValues
import app.core3.ActivityProvider
import app.core3.LaunchTask
import app.database.QueryArg
import app.executor.ExecutorHelper
import app.sessionsync.SessionSyncer
import app.util2.SessionConfig
import java.util.concurrent.Executor
import session.core.SessionCore

/**
 * The makers of the session sync's parts (SyncExecutors' lazies): the sync's executor, the readiness
 * check (a context and an app token), the batch handler that marks the ended sessions a transformer
 * keeps as ready for sync, and the job that sends them.
 */
object FunctionTask {
    @JvmField
    val executorFactory: () -> Executor = { ExecutorHelper.getSingleThreadExecutor("v3-session-sync") }

    @JvmField
    val uploadFactory: () -> SyncReadiness = {
        object : SyncReadiness {
            override fun isReady(): Boolean =
                ActivityProvider.getAppContext() != null && !SessionConfig.getInstance().appToken.isNullOrEmpty()
        }
    }

    @JvmField
    val callbackFactory: () -> SessionBatchHandler = {
        object : SessionBatchHandler {
            override fun handle(transformer: ListTransformer) {
                val database = SessionCore.getInstance().database
                val ended = ArrayList<String>()
                database.query("session_table", arrayOf("session_serial"), "duration IS NOT NULL AND sync_status = ?", arrayOf("OFFLINE"))
                    .use { while (it.moveToNext()) ended.add(it.getLong(0).toString()) }
                for (serial in transformer.transform(ended).orEmpty()) {
                    val values = DbContentValues(1).apply { putString("sync_status", "READY_FOR_SYNC", true) }
                    database.update("session_table", values, "session_serial = ?", listOf(QueryArg(serial.toString(), false)))
                }
            }
        }
    }

    @JvmField
    val ioFactory: () -> LaunchTask = {
        object : LaunchTask() {
            override fun performWork() {
                executeSerially({ SessionSyncer.sync() }, "v3-session-sync")
            }
        }
    }
}
