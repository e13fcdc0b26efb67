/*
 * Reconciles the sessions table with stored replay metadata when a replay pass completes.
 * onComplete reads every session row not yet evaluated for replay and leaves out the current
 * session. Rows with no metadata entry are deleted. The remaining rows go through a filter and a
 * mapping step, and any that come out are deleted too. Finally, the directory provider is cleared.
 */
package norlavo

import analytics.AnalyticsDataStore
import callbacks.CapturingCallback
import com.bumptech.glide.e_2
import session.factory.ServiceLocator
import app.database.QueryArg
import directories.DirectoryProvider
import functions.WrappingFunction
import lambdas.CapturingLambda
import mappers.toSessionRecord
import models.SessionRecord
import sessions.Sessions
import session.core.SessionCore
import app.util3.ErrorMessages
import utils.query
import app.util3.Logger2
import utils.toSqlValue

internal class SessionSyncer(
    val sessionSyncListener: SessionSyncListener,
    val metadataHandler: SessionMetadataStore,
    filesDirectory: SessionStorage,
    analyticsDataStore: AnalyticsDataStore
) : ReplaySessionListener {

    override fun onComplete() {
        // Metadata is keyed by uuid for lookups by session id, and a later duplicate uuid replaces
        // an earlier one.
        val sessionsFromMetadata = metadataHandler.getAllSessions().associateBy { it.uuid }
        val database = SessionCore.getInstance().database
        // Sessions that have not been evaluated for session replay yet
        val queryResult = runCatching {
            database.query(
                "session_table",
                null,
                null,
                "sr_evaluated = ?" to listOf(QueryArg(toSqlValue(false).toString(), true))
            )
        }
        // A failed query is logged and reported to both sinks, then treated below as an empty
        // result rather than stopping the pass.
        queryResult.exceptionOrNull()?.let { throwable ->
            val errorMsg = ErrorMessages.get("Something went wrong while query sessions by sr_evaluated value", throwable)
            Logger2.report(0, errorMsg, throwable)
            e_2.s("IBG-Core", errorMsg, throwable)
        }
        // use closes the cursor once all rows are read; a null result falls back to an empty list.
        val sessionResult = queryResult.getOrNull()?.use { dbCursor ->
            val records = ArrayList<SessionRecord>()
            while (dbCursor.cursor.moveToNext()) {
                records.add(toSessionRecord(dbCursor))
            }
            records
        } ?: emptyList()
        // The live session is excluded so it is never deleted here; when there is no current
        // session, its id is null and every row is kept.
        val activeSessionsWithoutCurrent = sessionResult.filter {
            it.sessionId != ServiceLocator.sessionManagerLazy.value.currentSession?.id
        }
        // Sessions without replay metadata
        val unmappedSessions = activeSessionsWithoutCurrent.filter { sessionsFromMetadata[it.sessionId] == null }
        // Rows whose id has no metadata entry are removed from the sessions store.
        unmappedSessions.forEach { session ->
            Sessions.delete(session.sessionId)
        }
        // The filter sees the metadata map, so the rows deleted here are chosen by their metadata.
        activeSessionsWithoutCurrent
            .asSequence()
            .filter(CapturingLambda(21, sessionsFromMetadata, this))
            .map(WrappingFunction(CapturingCallback(this, 22), 14))
            .forEach { session ->
                Sessions.delete(session.sessionId)
            }

        // This runs even when the query failed or no rows were deleted.
        DirectoryProvider.delete()
    }
}
