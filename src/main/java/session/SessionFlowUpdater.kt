/*
 * Runs as an action on a pair of sessions, the current one and an optional second one, and keeps
 * the apm_flow table in line with them. While app flows are enabled, flows still open in this app
 * launch get the current session id and, only once, a core session id. The flows of the resolved
 * session are then counted and cut down to the request limit, and the flows of all other sessions
 * to a store limit. Each database step runs inside runCatching and reports its own failure, so one
 * failing step does not stop the later ones. Finally, a default report config may be submitted for
 * sync.
 */
package session

import android.content.ContentValues
import app.flow.AppFlowSettings
import feature.FeatureGate
import flow.FlowSessionContext
import session.factory.ServiceLocator
import com.instabug.library.model.common.Session as SessionInfo
import app.session2.ReportConfig
import app.session2.SyncExecutors
import settings.SessionSettings
import strings.replaceArg

/** Moves the active app flows to the current session, records flow counts and trims the stored flows. */
internal class SessionFlowUpdater(
    private val flowContext: FlowSessionContext,
    private val appFlowConfig: AppFlowSettings,
    private val sessionConfig: SessionSettings?,
    private val featureGate: FeatureGate?,
) : ActionDispatcher<Pair<SessionInfo, SessionInfo?>> {
    /**
     * When appFlowConfig.isFeatureEnabled is false, takeIf yields null before the destructuring
     * let, so nothing runs at all, not even the reporting step at the end.
     */
    override fun invoke(param: Pair<SessionInfo, SessionInfo?>) {
        param
            .takeIf { appFlowConfig.isFeatureEnabled }
            ?.let { (activeSession, masterSession) ->
                val currentSessionId = activeSession.id
                // Null when the pair has no second session; the count and trim block then falls
                // back to a store lookup.
                val coreSessionId = masterSession?.id

                // This checks the flag on the context's own settings, a separate object from the
                // constructor's appFlowConfig; when that flag is off, both update steps are
                // skipped.
                val flowAgent = flowContext.takeIf { it.appFlowConfig.isFeatureEnabled }
                val flowStore = flowContext.flowStore
                val sessionManager = flowContext.sessionManager

                flowAgent?.let { agent ->
                    sessionManager.currentSession?.coreSessionId?.let { sessionId ->
                        val appLaunchId = agent.appLaunchId
                        // Fills first_core_session_id only where it is still NULL, so an open flow
                        // keeps the first core session it was tagged with. The step is skipped
                        // when there is no current session or that session has no core session id.
                        runCatching {
                            ContentValues().apply {
                                put("first_core_session_id", sessionId)
                            }.let {
                                flowStore
                                    .database
                                    .update(
                                        "apm_flow",
                                        it,
                                        "first_core_session_id IS NULL AND apm_flow.app_launch_id = ? AND apm_flow.is_ended = 0",
                                        arrayOf(appLaunchId)
                                    )
                            }
                        }.onFailure {
                            // A failure is reported and the step yields 0, so the session-id
                            // update below still runs.
                            flowStore.reportError("set active flows coreSessionId", it)
                        }.getOrDefault(0)
                    }

                    val appLaunchId = agent.appLaunchId
                    // Unlike the step above, apm_session_id is overwritten on each open flow of
                    // this launch, so open flows move to the newest session on every call.
                    runCatching {
                        ContentValues().apply {
                            put("apm_session_id", currentSessionId)
                        }.let {
                            flowStore
                                .database
                                .update(
                                    "apm_flow",
                                    it,
                                    "apm_flow.app_launch_id = ? AND apm_flow.is_ended = 0",
                                    arrayOf(appLaunchId)
                                )
                        }
                    }.getOrElse {
                        flowStore.reportError("migrate app flows", it)
                        null
                    }
                }

                if (flowContext.appFlowConfig.isFeatureEnabled) {
                    // Without a previous session in the pair, look it up from the current one
                    (coreSessionId ?: kotlin
                        .run {
                            val sessionStore = sessionManager.sessionStore
                            val coreSessionRecord =
                                try {
                                    // A failing lookup goes to the store executor's error listener
                                    // and counts as not found.
                                    sessionStore.findSession(currentSessionId)
                                } catch (e: Exception) {
                                    sessionStore.executor.errorListener.onError(e)
                                    null
                                }
                            // No record found means no session id, and the whole count and trim
                            // block is skipped for this call.
                            coreSessionRecord?.id
                        })?.let { session2Id ->
                            val countResult =
                                runCatching {
                                    // COUNT(*) returns one row, so moveToFirst normally succeeds.
                                    // A null cursor, an empty cursor or a failure all end as a
                                    // count of 0, and that 0 is still recorded.
                                    flowStore.database
                                        .rawQuery(
                                            "SELECT COUNT(*) FROM apm_flow WHERE apm_session_id = ?",
                                            arrayOf(session2Id)
                                        )
                                        ?.use { if (it.moveToFirst()) it.getInt(0) else 0 }
                                }.getOrElse {
                                    flowStore.reportError("get app flows count", it)
                                    null
                                } ?: 0

                            val flowMetrics = flowContext.flowMetrics
                            flowMetrics.recordCount(session2Id, countResult, "apm_flow_total_count")

                            val flowDataLimit = flowContext.appFlowConfig.requestLimit

                            // Keep only the newest flows of that session
                            val droppedCount =
                                runCatching {
                                    // The largest ids count as newest. With a limit of 3 and ids 1
                                    // to 5 in the session, rows 1 and 2 are deleted and delete
                                    // returns 2.
                                    flowStore.database
                                        .delete(
                                            "apm_flow",
                                            "apm_session_id = ? AND id NOT IN (SELECT id FROM apm_flow WHERE apm_session_id = ? ORDER BY id DESC LIMIT ?)",
                                            arrayOf(session2Id, session2Id, flowDataLimit.toString())
                                        )
                                }.getOrElse {
                                    flowStore.reportError("trim app flows", it)
                                    null
                                }
                            // A count of 0 or a failed delete (null) records and logs nothing;
                            // only a positive count is recorded as dropped.
                            droppedCount?.takeIf { it > 0 }
                                ?.also {
                                    flowMetrics.recordCount(session2Id, it, "apm_flow_dropped_count")

                                    flowContext.logger.logVerbose(
                                        "Flows dropped count: %R".replaceArg("%R", it.toString())
                                    )
                                }

                            val baseFlowLimit = flowContext.appFlowConfig.storeLimit.toLong()
                            // The store limit passes through clock.applyLimit as a Long and is
                            // then narrowed with toInt.
                            val totalFlowLimit = flowContext.appFlowConfig.clock.applyLimit(baseFlowLimit).toInt()

                            // Keep only the newest flows of all other sessions
                            runCatching {
                                // The id excluded here is currentSessionId, which can differ from
                                // the id trimmed above. Rows with a NULL apm_session_id are named
                                // explicitly, since a != comparison with NULL never matches. For
                                // example, with a limit of 100 and 130 such rows, the 30 with the
                                // lowest ids are deleted.
                                flowStore
                                    .database
                                    .delete(
                                        "apm_flow",
                                        "(apm_session_id != ? OR apm_session_id IS NULL)  AND id NOT IN (SELECT id FROM apm_flow WHERE (apm_session_id != ? OR apm_session_id IS NULL) ORDER BY id DESC LIMIT ?)",
                                        arrayOf(currentSessionId, currentSessionId, totalFlowLimit.toString())
                                    )
                            }.getOrElse {
                                flowStore.reportError("trim app flows", it)
                                null
                            }
                        }
                }
                // Runs whether or not the flow steps did anything, provided the flag checked at
                // the top was on. It also needs a session config with reporting enabled and a
                // non-null feature gate.
                sessionConfig
                    ?.takeIf { it.reportingEnabled }
                    ?.takeIf { featureGate != null }
                    ?.also {
                        SyncExecutors.INSTANCE.submit(ReportConfig.DEFAULT)
                    }
            }
    }
}
