/*
 * Both passes run on the CRASH executor and share the crashes_table's temporary_server_token
 * column. upload POSTs each crash whose token is still null and writes a token on success. flush
 * then takes every row that has a token and passes a report with its attachments to
 * uploadAttachments. A failed POST leaves the token null, so that crash is tried again the next
 * time start runs. Running upload before flush lets a crash that has just got its token have its
 * attachments handled in the same run.
 */
package app.crashupload

import android.content.Context
import app.attachments.AttachmentUtils
import app.crashdb.CrashStore
import app.content.DbContentValues
import app.core3.ActivityProvider
import app.database.QueryArg
import app.databaseholder.DatabaseHolder
import app.executor.ExecutorHelper
import app.util2.SessionConfig
import com.instabug.library.networkv2.NetworkManager
import com.instabug.library.networkv2.RequestResponse
import com.instabug.library.networkv2.request.Request
import com.instabug.library.networkv2.request.RequestParameter
import crashes.CrashReport
import org.json.JSONObject

/**
 * Sends the stored crashes to the SDK's server: each crash's message, after which the server's token
 * is kept on its row ([upload]); then the attachments of the crashes that have a token, and the crashes
 * with nothing left to send leave the store ([flush]).
 */
class CrashUploader private constructor() {
    /** Sends the stored crashes on the CRASH executor. */
    fun start() {
        ExecutorHelper.getNamedExecutor("CRASH").execute {
            // Nothing is sent while there is no application context; the stored crashes wait for a
            // later start.
            ActivityProvider.getAppContext()?.let {
                upload(it)
                flush(it)
            }
        }
    }

    companion object {
        private val instance = CrashUploader()
        private val network by lazy { NetworkManager() }

        @JvmStatic
        fun getInstance(): CrashUploader = instance

        /**
         * Reads the untokened crashes into a list first, so the cursor is closed before the
         * requests and row updates begin; rows without a crash_id are skipped.
         */
        private fun rows(): List<Pair<String, String?>> {
            val rows = ArrayList<Pair<String, String?>>()
            DatabaseHolder.getInstance().getDatabase()
                .query("crashes_table", arrayOf("crash_id", "crash_message", "temporary_server_token"), null, null as Array<String>?)
                .use {
                    while (it.moveToNext()) {
                        val id = it.getString(0) ?: continue
                        if (it.getString(2) == null) rows.add(id to it.getString(1))
                    }
                }
            return rows
        }

        @JvmStatic
        fun upload(context: Context) {
            for ((id, message) in rows()) {
                // A missing message is sent as an empty JSON object, and a missing app token as an
                // empty header value.
                val request = Request.Builder()
                    .url(System.getProperty("sdk.base_url") + "/crashes")
                    .method("POST")
                    .addHeader(RequestParameter("IBG-APP-TOKEN", SessionConfig.getInstance().appToken ?: ""))
                    .setRequestBodyJsonObject(JSONObject(message ?: "{}"))
                    .build()
                network.doRequestOnSameThread(1, request, true, object : Request.Callbacks<RequestResponse, Throwable> {
                    override fun onSucceeded(response: RequestResponse?) {
                        // The server's id becomes the token; without one the crash's own id is
                        // stored, so the row still leaves the untokened set.
                        val token = JSONObject(response?.responseBody?.toString() ?: "{}").optString("id", id)
                        val values = DbContentValues(1).apply { putString("temporary_server_token", token, true) }
                        DatabaseHolder.getInstance().getDatabase()
                            .update("crashes_table", values, "crash_id = ?", listOf(QueryArg(id, true)))
                    }

                    override fun onFailed(error: Throwable?) {
                        com.bumptech.glide.e_2.s("IBG-CR", "Uploading crash got error: " + error?.message, error)
                    }
                })
            }
        }

        @JvmStatic
        fun flush(context: Context) {
            val tokens = ArrayList<Pair<String, String>>()
            DatabaseHolder.getInstance().getDatabase()
                .query("crashes_table", arrayOf("crash_id", "temporary_server_token"), "temporary_server_token IS NOT NULL", null as Array<String>?)
                .use { while (it.moveToNext()) tokens.add(it.getString(0) to it.getString(1)) }
            for ((id, token) in tokens) {
                val report = CrashReport(id).apply { temporaryServerToken = token }
                for (attachment in AttachmentUtils.forReport(id)) {
                    report.attachments.add(
                        com.instabug.library.model.Attachment().setName(attachment.name).setLocalPath(attachment.localPath),
                    )
                }
                uploads.CrashUploader.uploadAttachments(report)
                // The crash is deleted only when the report's attachment list is empty after that
                // call, so a crash with no attachments found is deleted here too, as long as the
                // call adds none.
                if (report.attachments.isEmpty()) CrashStore.deleteCrash(id)
            }
        }
    }
}
