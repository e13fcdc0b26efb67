// Stands in for the bug library's reports sync job (library-private): the reports linked to their session, or sent from
// the report form, are sent as JSON (with their message and e-mail) to the SDK's server under the app token, in the
// background on the app's executor, without waiting for the library's own online state (which only its own build sets up);
// then each of the report's attachments with a file (screenshot, picked image, recording) is sent, multipart, under the
// id the server gave the report (/bugs/ID/attachments, as the crashes' attachments go).
package reportsync

import app.executor.ExecutorHelper
import app.util2.SessionConfig
import com.instabug.bug.m_2
import com.instabug.library.networkv2.NetworkManager
import com.instabug.library.networkv2.RequestResponse
import com.instabug.library.networkv2.request.FileToUpload
import com.instabug.library.networkv2.request.Request
import com.instabug.library.networkv2.request.RequestParameter
import com.instabug.library.networkv2.request.RequestType
import java.util.concurrent.ConcurrentLinkedQueue
import org.json.JSONObject

class ReportSyncJob {
    val ready = ConcurrentLinkedQueue<m_2.Report>()
    private val network by lazy { NetworkManager() }

    fun start() {
        ExecutorHelper.runInBackground {
            while (true) {
                val report = ready.poll() ?: break
                val request = Request.Builder()
                    .url(System.getProperty("sdk.base_url") + "/bugs")
                    .method("POST")
                    .addHeader(RequestParameter("IBG-APP-TOKEN", SessionConfig.getInstance().appToken ?: ""))
                    .addParameter(RequestParameter("session_id", report.sessionId))
                    .addParameter(RequestParameter("session_token", report.sessionToken))
                    .addParameter(RequestParameter("tags", report.I.joinToString(",")))
                    .addParameter(RequestParameter("message", report.message))
                    .addParameter(RequestParameter("email", report.email))
                    .build()
                network.doRequestOnSameThread(RequestType.NORMAL, request, true, object : Request.Callbacks<RequestResponse, Throwable> {
                    override fun onSucceeded(response: RequestResponse?) {
                        sendAttachments(report, JSONObject(response?.responseBody.toString()).optString("id"))
                    }

                    override fun onFailed(error: Throwable?) {
                        com.bumptech.glide.e_2.s("IBG-BR", "Syncing bug report got error: " + error?.message, error)
                    }
                })
            }
        }
    }

    private fun sendAttachments(report: m_2.Report, id: String) {
        for (attachment in ArrayList(report.attachments)) {
            val path = attachment.localPath ?: continue
            val request = Request.Builder()
                .url(System.getProperty("sdk.base_url") + "/bugs/" + id + "/attachments")
                .method("POST")
                .type(RequestType.MULTI_PART)
                .addHeader(RequestParameter("IBG-APP-TOKEN", SessionConfig.getInstance().appToken ?: ""))
                .fileToUpload(FileToUpload("file", attachment.name ?: path, path, attachment.fileType ?: "application/octet-stream"))
                .build()
            network.doRequestOnSameThread(RequestType.MULTI_PART, request, true, object : Request.Callbacks<RequestResponse, Throwable> {
                override fun onSucceeded(response: RequestResponse?) {}

                override fun onFailed(error: Throwable?) {
                    com.bumptech.glide.e_2.s("IBG-BR", "Uploading bug attachment got error: " + error?.message, error)
                }
            })
        }
    }

    companion object {
        @JvmField
        val shared = ReportSyncJob()
    }
}
