/*
 * Reads every READY_FOR_SYNC row of session_table into a list, and the cursor closes before any
 * request is made. It then posts one SyncAllEvent naming all of those session ids, and sends each
 * session as its own POST. A row becomes SYNCED only when its request succeeds. A failed request
 * is only logged, so its row stays READY_FOR_SYNC and the next sync picks it up again. One
 * NetworkManager is created on first use and shared by every sync.
 */
package app.sessionsync

import app.content.DbContentValues
import app.database.QueryArg
import app.util2.SessionConfig
import com.instabug.library.networkv2.NetworkManager
import com.instabug.library.networkv2.RequestResponse
import com.instabug.library.networkv2.request.Request
import com.instabug.library.networkv2.request.RequestParameter
import org.json.JSONObject
import session.core.SessionCore
import sync.SyncAllEvent
import sync.V3SessionSyncEventBus

/** Sends the sessions marked READY_FOR_SYNC (session_table), with their user attributes, to the SDK's server; a sent one is SYNCED. */
object SessionSyncer {
    private val network by lazy { NetworkManager() }

    @JvmStatic
    fun sync() {
        val database = SessionCore.getInstance().database
        // Each pair keeps a row's serial beside its JSON, because the serial is the update key but
        // is not sent.
        val sessions = ArrayList<Pair<Long, JSONObject>>()
        database.query(
            "session_table", arrayOf("session_serial", "session_id", "duration", "app_version", "os", "device", "user_attributes"),
            "sync_status = ?", arrayOf("READY_FOR_SYNC"),
        ).use {
            while (it.moveToNext()) {
                // Cursor indexes follow the projection order: 0 is the serial, 1 the id, and 6 the
                // user attributes. The attributes are put in as the stored string, not as parsed
                // JSON.
                val session = JSONObject().put("id", it.getString(1)).put("duration", it.getLong(2))
                    .put("app_version", it.getString(3)).put("os", it.getString(4)).put("device", it.getString(5))
                    .put("user_attributes", it.getString(6))
                sessions.add(it.getLong(0) to session)
            }
        }
        // The replays of the sessions this sync sends become ready for theirs.
        if (sessions.isNotEmpty()) V3SessionSyncEventBus.postEvent(SyncAllEvent(sessions.map { it.second.getString("id") }))
        for ((serial, session) in sessions) {
            val request = Request.Builder()
                .url(System.getProperty("sdk.base_url") + "/sessions")
                .method("POST")
                .addHeader(RequestParameter("IBG-APP-TOKEN", SessionConfig.getInstance().appToken ?: ""))
                .setRequestBodyJsonObject(session)
                .build()
            // Each callback updates only its own row, matched by the serial taken from that pass
            // of the loop.
            network.doRequestOnSameThread(1, request, true, object : Request.Callbacks<RequestResponse, Throwable> {
                override fun onSucceeded(response: RequestResponse?) {
                    val values = DbContentValues(1).apply { putString("sync_status", "SYNCED", true) }
                    database.update("session_table", values, "session_serial = ?", listOf(QueryArg(serial.toString(), false)))
                }

                override fun onFailed(error: Throwable?) {
                    com.bumptech.glide.e_2.s("IBG-Core", "Syncing session got error: " + error?.message, error)
                }
            })
        }
    }
}
